// Stand-in for Minecraft's StatusEffect (entity.effect.StatusEffect): an effect kind (ctor simplified: no category/color).
package net.minecraft;

public class class_1291 {
}
