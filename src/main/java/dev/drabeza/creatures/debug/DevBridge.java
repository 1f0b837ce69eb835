/*
 * Runs a loopback-only TCP server, only when the Fabric loader reports a development environment,
 * that answers newline-delimited JSON requests with JSON replies. start binds the socket and
 * spawns a daemon accept thread, and each accepted connection gets its own daemon thread that
 * reads one line at a time and parses it. That thread then queues the work onto the Minecraft
 * server thread with server.execute and waits up to five seconds for the reply. dispatch routes
 * the action name to a handler; every handler returns a JsonObject carrying an ok flag, built by
 * error on failure. The static running flag and serverSocket are shared by start, stop and the
 * accept loop.
 */
package dev.drabeza.creatures.debug;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.drabeza.creatures.CreaturesOfWesterosMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Dev-only TCP bridge: lets a local client drive and inspect a running MC server (send commands as the
 * first online player, dump entity state). Listens on localhost only and does nothing unless
 * {@link FabricLoader#isDevelopmentEnvironment()} is true.
 *
 * <p>Protocol: newline-delimited JSON over TCP (not JSON-RPC) — each client message is a JSON object
 * with an {@code "action"} field, each response one JSON object then a newline. See
 * {@link #dispatch(MinecraftServer, String, JsonObject)} for the supported actions.</p>
 */
public final class DevBridge {
    private DevBridge() {}

    /**
     * Volatile because it is written by the thread calling start or stop and read by the accept
     * thread.
     */
    private static volatile boolean running = false;
    /**
     * Stays null if start returned early, which is why stop checks for null before closing.
     */
    private static ServerSocket serverSocket;

    public static void start(MinecraftServer server) {
        if (!FabricLoader.getInstance().isDevelopmentEnvironment()) {
            return;
        }
        // The port comes from a JVM system property, e.g.
        // -Dcreaturesofwesteros.devBridgePort=25590; Integer.getInteger falls back to 25585 when
        // the property is unset or not a valid integer.
        int port = Integer.getInteger("creaturesofwesteros.devBridgePort", 25585);
        try {
            // Backlog of 4 pending connections, bound to the loopback address so only processes on
            // the same machine can connect.
            serverSocket = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            // A bind failure such as a port already in use leaves running false and starts no
            // thread, so the session simply has no bridge.
            CreaturesOfWesterosMod.LOGGER.warn("[DevBridge] Failed to bind 127.0.0.1:{} ({}) -- debug bridge disabled this session", port, e.toString());
            return;
        }
        // Set before the accept thread starts so its loop condition is already true on the first
        // check.
        running = true;
        CreaturesOfWesterosMod.LOGGER.info("[DevBridge] DEV-ONLY debug bridge listening on 127.0.0.1:{}", port);
        Thread acceptThread = new Thread(() -> acceptLoop(server), "creaturesofwesteros-devbridge-accept");
        // Daemon so this thread does not keep the JVM alive once the game shuts down.
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /**
     * Clearing the flag before closing matters: closing the socket makes the blocked accept()
     * throw, and the loop then sees running false, skips the warning and exits.
     */
    public static void stop() {
        running = false;
        if (serverSocket != null) {
            try { serverSocket.close(); } catch (IOException ignored) {}
        }
    }

    private static void acceptLoop(MinecraftServer server) {
        while (running) {
            try {
                Socket client = serverSocket.accept();
                Thread clientThread = new Thread(() -> handleClient(server, client), "creaturesofwesteros-devbridge-client");
                clientThread.setDaemon(true);
                clientThread.start();
            } catch (IOException e) {
                // After stop, the exception from the closed socket is expected, so it is only
                // logged while still running.
                if (running) {
                    CreaturesOfWesterosMod.LOGGER.warn("[DevBridge] accept() failed: {}", e.toString());
                }
            }
        }
    }

    /**
     * Try-with-resources closes the reader, the output stream and the socket when the client
     * disconnects or an IO error occurs; such errors just end this connection.
     */
    private static void handleClient(MinecraftServer server, Socket client) {
        try (client;
             BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = client.getOutputStream()) {
            String line;
            // One request per line and one response line per request, in order; readLine returning
            // null means the client closed its side.
            while ((line = in.readLine()) != null) {
                JsonObject response = handleRequest(server, line);
                // The trailing newline delimits the response, and the flush makes it reach the
                // client immediately rather than sitting in a buffer.
                out.write((response.toString() + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Parsing runs on the client thread, so malformed JSON, a non-object, or a non-string action
     * returns an error without touching the server thread; a missing action becomes an empty
     * string, which dispatch reports as unknown.
     */
    private static JsonObject handleRequest(MinecraftServer server, String line) {
        JsonObject request;
        String action;
        try {
            request = JsonParser.parseString(line).getAsJsonObject();
            action = request.has("action") ? request.get("action").getAsString() : "";
        } catch (Exception e) {
            return error("invalid JSON request: " + e.getMessage());
        }

        // Game state may only be touched on the server thread; wait there for the result.
        CompletableFuture<JsonObject> future = new CompletableFuture<>();
        // The catch guarantees the future is completed even when a handler throws, e.g. a
        // non-numeric radius, so the waiting thread gets an error object instead of waiting out
        // the timeout.
        server.execute(() -> {
            try {
                future.complete(dispatch(server, action, request));
            } catch (Exception ex) {
                future.complete(error("server-thread exception: " + ex));
            }
        });
        try {
            // Interruption and timeout both land in the catch; after a timeout the queued task may
            // still run later and its result is discarded.
            return future.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            return error("timed out waiting for the server thread: " + e);
        }
    }

    private static JsonObject dispatch(MinecraftServer server, String action, JsonObject request) {
        // Runs on the server thread; action names must match exactly and are case-sensitive.
        return switch (action) {
            case "ping" -> {
                JsonObject r = new JsonObject();
                r.addProperty("ok", true);
                r.addProperty("pong", true);
                yield r;
            }
            case "command" -> runCommand(server, request);
            case "debug_entity" -> debugEntity(server, request);
            case "list_entities" -> listEntities(server, request);
            default -> error("unknown action: " + action);
        };
    }

    /**
     * Returns element 0 of the list from method_14571, or null when it is empty; each caller
     * decides whether null means fall back or fail.
     */
    private static class_3222 firstPlayer(MinecraftServer server) {
        List<class_3222> players = server.method_3760().method_14571();
        return players.isEmpty() ? null : players.get(0);
    }

    private static JsonObject runCommand(MinecraftServer server, JsonObject request) {
        if (!request.has("command")) {
            return error("missing 'command'");
        }
        String command = request.get("command").getAsString();
        // A leading slash is stripped, so "/time set day" runs as "time set day".
        String toRun = command.startsWith("/") ? command.substring(1) : command;

        class_3222 player = firstPlayer(server);
        // With no player online, the source comes from server.method_3739 and the reply reports
        // "server console" as ran_as.
        class_2168 source = player != null ? player.method_5671() : server.method_3739();
        try {
            // success_count is whatever int method_44252 returns; any exception becomes an
            // ok:false reply.
            int successCount = server.method_3734().method_44252(source, toRun);
            JsonObject r = new JsonObject();
            r.addProperty("ok", true);
            r.addProperty("success_count", successCount);
            r.addProperty("ran_as", player != null ? player.method_7334().getName() : "server console");
            return r;
        } catch (Exception e) {
            return error("command execution failed: " + e);
        }
    }

    private static JsonObject debugEntity(MinecraftServer server, JsonObject request) {
        if (!request.has("entity_type")) {
            return error("missing 'entity_type' (e.g. 'creaturesofwesteros:viserion')");
        }
        String typeId = request.get("entity_type").getAsString();
        // Radius defaults to 64 when absent; it is applied to the player's bounding box through
        // method_1014 to form the search box.
        double radius = request.has("radius") ? request.get("radius").getAsDouble() : 64.0;

        // A null id from method_12829 and an id missing from the registry both produce the same
        // "unknown entity_type" error.
        class_2960 id = class_2960.method_12829(typeId);
        Optional<class_1299<?>> typeOpt = id == null ? Optional.empty() : class_7923.field_41177.method_17966(id);
        if (typeOpt.isEmpty()) {
            return error("unknown entity_type: " + typeId);
        }

        class_3222 player = firstPlayer(server);
        if (player == null) {
            return error("no player online in the dev world");
        }
        class_3218 world = player.method_51469();
        class_1299<?> type = typeOpt.get();
        class_238 box = player.method_5829().method_1014(radius);

        class_1297 nearest = null;
        double bestDistSq = Double.MAX_VALUE;
        // Linear scan keeping the candidate with the smallest method_5858 value; the strict
        // comparison keeps the earlier entity on a tie, and the predicate accepts every candidate.
        for (class_1297 e : world.method_18023(type, box, candidate -> true)) {
            double d = e.method_5858(player);
            if (d < bestDistSq) {
                bestDistSq = d;
                nearest = e;
            }
        }
        if (nearest == null) {
            return error("no entity of type " + typeId + " within " + radius + " blocks of the player");
        }

        JsonObject r = new JsonObject();
        r.addProperty("ok", true);
        r.add("entity", EntityDebugDump.dump(nearest));
        return r;
    }

    private static JsonObject listEntities(MinecraftServer server, JsonObject request) {
        if (!request.has("entity_type")) {
            return error("missing 'entity_type'");
        }
        String typeId = request.get("entity_type").getAsString();
        // Defaults to a wider 256 radius than debug_entity and returns every match in the box
        // rather than the nearest one.
        double radius = request.has("radius") ? request.get("radius").getAsDouble() : 256.0;

        class_2960 id = class_2960.method_12829(typeId);
        Optional<class_1299<?>> typeOpt = id == null ? Optional.empty() : class_7923.field_41177.method_17966(id);
        if (typeOpt.isEmpty()) {
            return error("unknown entity_type: " + typeId);
        }

        class_3222 player = firstPlayer(server);
        if (player == null) {
            return error("no player online in the dev world");
        }
        class_3218 world = player.method_51469();
        class_238 box = player.method_5829().method_1014(radius);
        List<? extends class_1297> found = world.method_18023(typeOpt.get(), box, candidate -> true);

        JsonArray arr = new JsonArray();
        for (class_1297 e : found) {
            arr.add(EntityDebugDump.dump(e));
        }
        JsonObject r = new JsonObject();
        r.addProperty("ok", true);
        // count equals the length of the entities array, since every found entity is dumped.
        r.addProperty("count", found.size());
        r.add("entities", arr);
        return r;
    }

    /**
     * Common failure shape for all actions: ok false plus a human-readable message.
     */
    private static JsonObject error(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ok", false);
        r.addProperty("error", message);
        return r;
    }
}
