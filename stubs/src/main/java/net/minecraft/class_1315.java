// Stand-in for Minecraft's EntityData (entity.EntityData): data passed along a group's spawn.
package net.minecraft;

public interface class_1315 {
}
