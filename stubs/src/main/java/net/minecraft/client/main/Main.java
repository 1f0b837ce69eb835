// Stand-in for Minecraft's client main: runs the entrypoints, hosts the integrated server, ticks it, and reads chat lines from stdin.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        MinecraftServer server = new MinecraftServer(Path.of(System.getProperty("creaturesofwesteros.saveDir", "run/world")));
        server.start();
        class_3222 player = server.joinClientPlayer("Player");
        server.method_3760().method_14582(player.method_7334());
        Thread loop = new Thread(() -> {
            long next = System.nanoTime();
            while (server.method_3806()) {
                server.method_3748(() -> true);
                class_310.method_1551().method_1574();
                // Ticks run on a fixed 50 ms schedule. When a tick runs late the wait goes
                // negative, so ticks run back to back without sleeping.
                next += 50_000_000L;
                long wait = next - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "Server thread");
        server.setServerThread(loop);
        loop.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Input ends at end of stream or at a line that trims to /stop; blank lines are skipped.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("/stop"); ) {
            String chat = line;
            if (!chat.isBlank()) server.execute(() -> server.chat(player, chat));
        }
        server.execute(server::stop);
        loop.join();
        System.exit(0);
    }
}
