// Stand-in for Minecraft's EntityStatuses (entity.EntityStatuses): the status ids in use.
package net.minecraft;

public final class class_6024 {
    public static final byte field_30032 = 7;
}
