// Stand-in for Minecraft's ParticleTypes (particle.ParticleTypes): the simple particles in use (typed as ParticleEffect here).
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11221 = () -> "minecraft:explosion_emitter", field_11237 = () -> "minecraft:large_smoke",
            field_17430 = () -> "minecraft:campfire_cosy_smoke";
}
