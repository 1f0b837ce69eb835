// Stand-in for Minecraft's ServerCommandSource (server.command.ServerCommandSource): who runs a command, where, with what rights (host ctor).
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final class_2165 output;
    private final class_3218 world;
    private final int level;
    private final MinecraftServer server;
    private final class_1297 entity;
    private final class_243 position;

    public class_2168(class_2165 output, class_3218 world, int level, String name, MinecraftServer server, class_1297 entity) {
        this.output = output;
        this.world = world;
        this.level = level;
        this.server = server;
        this.entity = entity;
        this.position = entity != null ? entity.method_19538() : new class_243(0, 0, 0);
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3218 method_9225() {
        return world;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public class_243 method_9222() {
        return position;
    }

    /**
     * broadcastToOps is ignored here; the real method also passes the feedback on to operators
     * when it is true.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        output.method_43496(feedbackSupplier.get());
    }

    public void method_9213(class_2561 message) {
        output.method_43496(message);
    }
}
