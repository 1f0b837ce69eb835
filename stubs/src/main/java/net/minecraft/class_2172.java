// Stand-in for Minecraft's CommandSource (command.CommandSource): permission check.
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level);
}
