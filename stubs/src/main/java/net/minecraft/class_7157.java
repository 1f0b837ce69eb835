// Stand-in for Minecraft's CommandRegistryAccess (command.CommandRegistryAccess); nothing reads it.
package net.minecraft;

public interface class_7157 {
}
