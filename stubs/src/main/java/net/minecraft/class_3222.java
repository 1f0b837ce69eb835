// Stand-in for Minecraft's ServerPlayerEntity (server.network.ServerPlayerEntity): the server's player; keeps and prints the messages it is sent.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** Host-only: every message this player was sent, in order. */
    public final List<String> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, new class_2338(0, 0, 0), 0.0F, profile);
        field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public MinecraftServer method_5682() { return field_13995; }

    @Override
    protected int method_5691() { return field_13995.method_3835(method_7334()); }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Overlay is ignored, so action-bar text is kept like chat.
        messages.add(message.getString());
        field_13995.print(message.getString());
    }

    @Override
    public void method_43496(class_2561 message) { method_7353(message, false); }
}
