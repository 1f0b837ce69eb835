// Stand-in for Minecraft's ServerPlayNetworkHandler (server.network.ServerPlayNetworkHandler): the player's connection (host ctor without the network connection).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    /**
     * Stores nothing; Minecraft's sets itself as the player's handler.
     */
    public class_3244(MinecraftServer server, class_3222 player) {
    }
}
