// Stand-in for Minecraft's ServerWorldAccess (world.ServerWorldAccess): a world access backed by a server world.
package net.minecraft;

public interface class_5425 extends class_1936 {
}
