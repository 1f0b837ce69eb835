// Stand-in for Minecraft's VertexConsumer (client.render.VertexConsumer): receives nothing, as nothing is drawn.
package net.minecraft;

public interface class_4588 {
}
