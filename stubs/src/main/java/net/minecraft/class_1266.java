// Stand-in for Minecraft's LocalDifficulty (world.LocalDifficulty): the difficulty at a spot.
package net.minecraft;

public class class_1266 {
    public class_1266(float localDifficulty) {
    }
}
