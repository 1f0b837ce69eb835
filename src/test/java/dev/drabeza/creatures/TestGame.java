package dev.drabeza.creatures;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/** The tests' boot helper: the start's steps (entrypoints, server, players, ticks, chat, stop) without stdin. */
public final class TestGame {
    /**
     * Registries are global per JVM, so this flag keeps entrypoints from running twice.
     */
    private static boolean booted;
    public final Path saveDir;
    public final MinecraftServer server;

    /** A new game on a fresh temporary save folder. */
    public TestGame() {
        // Every call makes a new folder, so two games built this way never share a save.
        this(tempDir());
    }

    /** A new game on the given save folder (a second game on the same folder reads what the first saved). */
    public TestGame(Path saveDir) {
        // Boot must come before the server, so registrations exist when the world is created.
        boot();
        this.saveDir = saveDir;
        this.server = new MinecraftServer(saveDir);
        server.start();
    }

    /** Runs the mod's main then client entrypoints, once per JVM (registries are global). */
    public static synchronized void boot() {
        if (booted) return;
        // Set before the entrypoints run. If one throws, later boot calls return at once and do
        // not retry.
        booted = true;
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static Path tempDir() {
        try {
            Path dir = Files.createTempDirectory("westeros-world");
            // The folder is deleted only at JVM exit. A second game reopening it still finds the
            // first game's save.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(dir.toFile())));
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or on an I/O error. Both cases just fall through
        // to delete.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        // The delete result is ignored. A file that can't be removed is left behind silently.
        file.delete();
    }

    public class_3218 world() {
        return server.method_30002();
    }

    /** Joins a player by name at 0.5, 0, 0.5; an op gets permission level 4. */
    public class_3222 join(String name, boolean op) {
        class_3222 player = server.joinPlayer(name);
        if (op) server.method_3760().method_14582(player.method_7334());
        return player;
    }

    /** Joins the client's own player (keys and client sends act as it), an op as in singleplayer with cheats. */
    public class_746 joinClient(String name) {
        class_746 player = server.joinClientPlayer(name);
        server.method_3760().method_14582(player.method_7334());
        return player;
    }

    /** Ticks the server and then the client, n times. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.method_3748(() -> true);
            class_310.method_1551().method_1574();
        }
    }

    /** A chat line as the player types it: "/..." runs a command, anything else is chat. */
    public void chat(class_3222 player, String line) {
        server.chat(player, line);
    }

    /** Runs a command as the player; returns its result (0 on an error, which the player is sent). */
    public int command(class_3222 player, String command) {
        return server.method_3734().method_44252(player.method_5671(), command);
    }

    /** The player's messages so far, cleared. */
    public static List<String> take(class_3222 player) {
        // The list is copied before clearing, so the returned list is an unmodifiable snapshot
        // unaffected by the clear.
        List<String> out = List.copyOf(player.messages);
        player.messages.clear();
        return out;
    }

    /** Fires server stopping and saves the world; the client forgets its player. */
    public void stop() {
        server.stop();
        // Clears the client player, so keys in a later game don't act on this game's player.
        class_310.method_1551().field_1724 = null;
    }
}
