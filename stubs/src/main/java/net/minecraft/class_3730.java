// Stand-in for Minecraft's SpawnReason (entity.SpawnReason): why a mob was spawned.
package net.minecraft;

public enum class_3730 {
    field_16465
}
