// Stand-in for Minecraft's Formatting (util.Formatting): the formatting codes in use.
package net.minecraft;

public enum class_124 {
    field_1079, field_1067
}
