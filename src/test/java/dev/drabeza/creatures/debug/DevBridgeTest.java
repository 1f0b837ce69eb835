/*
 * Checks the JSON-over-TCP bridge a TestGame exposes when its development property is true. Each
 * test calls start, which reserves a free loopback port, boots a TestGame with that port and the
 * development flag set as system properties, and then restores the properties. ask sends request
 * lines on one connection from a pool thread while the test thread ticks the server, and it
 * returns one parsed reply per request, in request order. The tests cover ping and commands, the
 * error text for each malformed request, entity dumps and listings near a player, and that no port
 * is listening when development is off.
 */
package dev.drabeza.creatures.debug;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.drabeza.creatures.TestGame;
import dev.drabeza.creatures.entity.DirewolfEntity;
import dev.drabeza.creatures.entity.ModEntities;
import dev.drabeza.creatures.entity.ViserionEntity;
import dev.drabeza.creatures.item.ModItems;
import dev.drabeza.creatures.permission.DragonAllowlist;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DevBridgeTest {
    /**
     * Both properties are set only around the TestGame constructor and restored right after it, so
     * the game has to read them while it is being built.
     */
    static final String PORT = "creaturesofwesteros.devBridgePort", DEV = "fabric.development";
    /**
     * Static because CommandRegistrationCallback.EVENT is process-wide: the listener is added once
     * per JVM even though every test calls start, so the t5boom command is not registered again
     * for each game.
     */
    static boolean registered;
    int port;
    TestGame game;

    void start(boolean dev) throws IOException {
        if (!registered) { // a command that throws while parsed
            registered = true;
            // The requires predicate throws on every check, so running t5boom through the bridge
            // gives the "command execution failed: java.lang.IllegalStateException: boom" reply
            // that the first test expects.
            CommandRegistrationCallback.EVENT.register((d, r, e) -> d.register(class_2170.method_9247("t5boom")
                    .requires(s -> { throw new IllegalStateException("boom"); }).executes(c -> 1)));
        }
        // Binding port 0 makes the OS pick a free port. The socket is closed before the game
        // starts so the bridge can bind that same number.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // This snapshot lets the finally block put each key back exactly as it was: it restores an
        // old value, or clears a key that was unset, so later tests in the same JVM see no
        // leftover properties.
        Properties old = (Properties) System.getProperties().clone();
        System.setProperty(DEV, "" + dev);
        System.setProperty(PORT, "" + port);
        try { game = new TestGame(); } finally {
            for (String k : List.of(DEV, PORT)) {
                if (old.containsKey(k)) System.setProperty(k, old.getProperty(k)); else System.clearProperty(k);
            }
        }
    }

    /**
     * stop depends on start having set game, and every test in this class calls start first.
     */
    @AfterEach
    void stop() { game.stop(); }

    /** Sends the lines on one connection while this thread ticks the server. */
    List<JsonObject> ask(String... lines) throws Exception {
        // The client runs off the test thread, on the common ForkJoinPool that supplyAsync uses,
        // so the loop below can keep ticking while the client waits for replies.
        CompletableFuture<List<JsonObject>> answers = CompletableFuture.supplyAsync(() -> {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port);
                 BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                 PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
                List<JsonObject> got = new ArrayList<>();
                for (String line : lines) {
                    // Single quotes are turned into double quotes so requests can be written
                    // inside Java strings without escaping. As a result, a request cannot carry a
                    // literal apostrophe.
                    out.println(line.replace('\'', '"'));
                    // Each reply is read before the next request is sent, so reply i always
                    // answers request i, and the tests index replies by request position.
                    got.add(JsonParser.parseString(in.readLine()).getAsJsonObject());
                }
                return got;
            } catch (IOException e) { throw new UncheckedIOException(e); }
        });
        // Polling is capped at 1000 rounds of one tick plus a 5 ms sleep, about five seconds plus
        // tick time. The loop exits on the first round after the client finishes.
        for (int i = 0; i < 1000 && !answers.isDone(); i++) { game.tick(1); Thread.sleep(5); }
        // If the client is still blocked, this waits one more second and then throws
        // TimeoutException. An IOException from the client arrives wrapped in ExecutionException,
        // so either case fails the test.
        return answers.get(1, TimeUnit.SECONDS);
    }

    /**
     * Only the start of the error is matched, so messages may add detail after the expected text.
     * The whole reply is used as the failure message so it shows up when an assertion fails.
     */
    static void err(String start, JsonObject r) {
        assertFalse(r.get("ok").getAsBoolean(), r.toString());
        assertTrue(r.get("error").getAsString().startsWith(start), r.toString());
    }

    @Test
    void answersPingCommandsAndEachError() throws Exception {
        start(true);
        // Nobody has joined yet, so the command runs as the console, and the valid debug_entity
        // request at the end fails with "no player online" rather than a search error.
        List<JsonObject> r = ask("{'action':'ping'}", "{'action':'command','command':'dragon list'}", "not json",
                "{'action':'fly'}", "{'action':'command'}", "{'action':'list_entities'}",
                "{'action':'debug_entity','entity_type':'creaturesofwesteros:nope'}",
                "{'action':'list_entities','entity_type':'Bad Id!'}",
                "{'action':'debug_entity','entity_type':'creaturesofwesteros:viserion'}");
        assertTrue(r.get(0).get("ok").getAsBoolean() && r.get(0).get("pong").getAsBoolean());
        assertEquals("server console", r.get(1).get("ran_as").getAsString());
        // errors[i] pairs with reply i + 2. For example, "not json" gives invalid JSON, a command
        // with no command field gives missing 'command', and the malformed id "Bad Id!" is
        // reported as an unknown entity_type.
        String[] errors = {"invalid JSON", "unknown action: fly", "missing 'command'", "missing 'entity_type'",
                "unknown entity_type: creaturesofwesteros:nope", "unknown entity_type: Bad Id!", "no player online"};
        for (int i = 0; i < errors.length; i++) err(errors[i], r.get(i + 2));

        class_3222 ned = game.join("Ned", true);
        // With a player online, commands run as that player and accept a leading slash.
        // debug_entity searches around the player, and with no radius given the error reports 64.0
        // blocks.
        r = ask("{'action':'command','command':'/dragon allow Ned'}", "{'action':'command','command':'t5boom'}",
                "{'action':'debug_entity','entity_type':'creaturesofwesteros:direwolf'}");
        assertEquals(1, r.get(0).get("success_count").getAsInt());
        assertEquals("Ned", r.get(0).get("ran_as").getAsString());
        assertTrue(DragonAllowlist.getServerState(game.server).isAllowed(ned.method_5667()));
        err("command execution failed: java.lang.IllegalStateException: boom", r.get(1));
        err("no entity of type creaturesofwesteros:direwolf within 64.0 blocks", r.get(2));
    }

    <T extends class_1297> T spawn(class_1299<T> type, double x) {
        T e = type.method_5883(game.world());
        e.method_5814(x, 0, 0.5);
        game.world().method_8649(e);
        return e;
    }

    @Test
    void dumpsDirewolvesAndViserionNearThePlayer() throws Exception {
        start(true);
        class_3222 ned = game.join("Ned", true);
        // The wolves sit 3.5 and 12.5 along x and Viserion sits at 30.5. The radius-10 request
        // therefore misses Viserion while the default radius finds it, and list_entities counts
        // both wolves.
        DirewolfEntity wolf = spawn(ModEntities.DIREWOLF, 3.5);
        spawn(ModEntities.DIREWOLF, 12.5);
        ViserionEntity viserion = spawn(ModEntities.VISERION, 30.5);
        // Two bones, because taming uses one. The bone left in the main hand is the count of 1
        // that the player dump reports.
        ned.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE, 2));
        wolf.method_5688(ned, class_1268.field_5808); // tames it (sit)
        wolf.method_5688(ned, class_1268.field_5808); // follow, and Ned rides it
        // This gives Ned an effect, so the wolf's passenger_effects list has an entry that the
        // dump can report.
        ned.method_6092(new class_1293(class_1294.field_5909, 200));
        List<JsonObject> r = ask("{'action':'debug_entity','entity_type':'creaturesofwesteros:direwolf'}",
                "{'action':'list_entities','entity_type':'creaturesofwesteros:direwolf'}",
                "{'action':'debug_entity','entity_type':'creaturesofwesteros:viserion','radius':10}",
                "{'action':'debug_entity','entity_type':'creaturesofwesteros:viserion'}",
                "{'action':'debug_entity','entity_type':'minecraft:player'}");
        viserion.method_31472(); // frees the singleton slot

        JsonObject w = r.get(0).getAsJsonObject("entity");
        String nedId = ned.method_5845();
        assertEquals(wolf.method_23317(), w.getAsJsonObject("position").get("x").getAsDouble(), 1e-6);
        assertEquals(nedId, w.getAsJsonArray("passengers").get(0).getAsJsonObject().get("uuid").getAsString());
        assertEquals(nedId, w.get("controlling_passenger").getAsString());
        JsonObject effect = w.getAsJsonArray("passenger_effects").get(0).getAsJsonObject();
        assertEquals("minecraft:slowness", effect.get("effect").getAsString());
        assertEquals(DirewolfEntity.MODE_FOLLOW, w.get("mode").getAsInt());
        assertEquals(wolf.getCoat(), w.get("coat").getAsInt());
        // Attributes are keyed by their path without the namespace, as "generic.max_health".
        assertEquals(wolf.method_6063(), w.getAsJsonObject("attributes").get("generic.max_health").getAsFloat());
        assertEquals(2, r.get(1).get("count").getAsInt());
        assertEquals(2, r.get(1).getAsJsonArray("entities").size());

        err("no entity of type creaturesofwesteros:viserion within 10.0 blocks", r.get(2));
        JsonObject v = r.get(3).getAsJsonObject("entity");
        assertFalse(v.get("is_flying").getAsBoolean());
        assertEquals(viserion.method_6063(), v.get("max_health").getAsFloat());

        JsonObject p = r.get(4).getAsJsonObject("entity");
        assertEquals(wolf.method_5845(), p.getAsJsonObject("vehicle").get("uuid").getAsString());
        JsonObject hand = p.getAsJsonObject("equipment").getAsJsonObject("mainhand");
        assertEquals("creaturesofwesteros:direwolf_bone", hand.get("item").getAsString());
        assertEquals(1, hand.get("count").getAsInt());
    }

    @Test
    void nothingListensOutsideDevelopment() throws Exception {
        start(false);
        // With development false, nothing accepts connections on the reserved port, so the connect
        // itself fails.
        assertThrows(ConnectException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port).close());
    }
}
