// Stand-in for Minecraft's PacketByteBuf (network.PacketByteBuf); the mod's packets carry no payload, so it holds none.
package net.minecraft;

public class class_2540 {
}
