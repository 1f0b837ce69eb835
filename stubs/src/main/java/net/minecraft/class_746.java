// Stand-in for Minecraft's ClientPlayerEntity (client.network.ClientPlayerEntity): the client's view of its integrated-server player.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_3222 serverPlayer) {
        super(serverPlayer.method_37908(), serverPlayer.method_24515(), serverPlayer.method_36454(), serverPlayer.method_7334());
        this.serverPlayer = serverPlayer;
    }

    public class_3222 getServerPlayer() {
        return serverPlayer;
    }

    @Override
    public class_1297 method_5854() {
        return serverPlayer.method_5854();
    }
}
