// Stand-in for Minecraft's DustParticleEffect (particle.DustParticleEffect): a coloured dust particle.
package net.minecraft;

import org.joml.Vector3f;

public record class_2390(Vector3f color, float scale) implements class_2394 {
    public String method_10293() { return "minecraft:dust " + color.x + " " + color.y + " " + color.z + " " + scale; }
}
