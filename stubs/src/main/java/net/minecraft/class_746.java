// Stand-in for Minecraft's ClientPlayerEntity (client.network.ClientPlayerEntity): in this integrated stand-in the client's player is its server player itself.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_746 extends class_3222 {
    public class_746(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(server, world, profile);
    }
}
