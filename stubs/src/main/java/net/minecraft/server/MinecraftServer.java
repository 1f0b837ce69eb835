// Stand-in for Minecraft's MinecraftServer (the integrated server): overworld, players, commands, task queue, ticking, chat, stop.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3324;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_7471;

public class MinecraftServer implements class_2165, Executor {
    public static Consumer<String> output = System.out::println;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager;
    private volatile Thread serverThread = Thread.currentThread();
    private volatile boolean running = true;

    public MinecraftServer(Path saveDir) {
        overworld = new class_3218(this, saveDir, true);
        commandManager = new class_2170(class_2170.class_5364.field_25421, new class_7157() {
        });
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, overworld, 4, "Server", this, null);
    }

    public int method_3835(GameProfile profile) {
        return playerManager.method_14569(profile) ? 4 : 0;
    }

    public boolean method_3806() {
        return running;
    }

    @Override
    public void method_43496(class_2561 message) {
        print(message.getString());
    }

    public void print(String line) {
        output.accept(line);
    }

    public void setServerThread(Thread thread) {
        serverThread = thread;
    }

    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else tasks.add(task);
    }

    /**
     * The ticking thread becomes the server thread and drains queued tasks first; a real server
     * keeps one fixed thread and drains tasks in its own loop.
     */
    public void method_3748(BooleanSupplier shouldKeepTicking) {
        serverThread = Thread.currentThread();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.method_18765(shouldKeepTicking);
    }

    /**
     * Only SERVER_STARTED fires here; Fabric on a real server fires SERVER_STARTING before it,
     * while worlds load.
     */
    public void start() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public class_3222 joinPlayer(String name) {
        return join(new class_3222(this, overworld, profile(name)));
    }

    /** Joins the client's own player: the one MinecraftClient plays as. */
    public class_746 joinClientPlayer(String name) {
        return class_310.method_1551().field_1724 = join(new class_746(this, overworld, profile(name)));
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private <P extends class_3222> P join(P player) {
        player.method_5814(0.5, 0, 0.5);
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        return player;
    }

    public void chat(class_3222 player, String line) {
        if (line.startsWith("/")) {
            commandManager.method_44252(player.method_5671(), line.substring(1));
            return;
        }
        class_2556.class_7602 params = new class_2556.class_7602(class_2556.CHAT, player.method_5477());
        if (!ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471(line), player, params)) return;
        class_2561 text = class_2561.method_43470("<" + player.method_5477().getString() + "> " + line);
        for (class_3222 p : List.copyOf(playerManager.method_14571())) p.method_43496(text);
    }

    /**
     * Only SERVER_STOPPING fires and only the overworld is saved; Fabric on a real server also
     * fires SERVER_STOPPED after all worlds and players are saved.
     */
    public void stop() {
        running = false;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        overworld.save();
    }
}
