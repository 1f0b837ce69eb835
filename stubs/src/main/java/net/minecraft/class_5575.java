// Stand-in for Minecraft's TypeFilter (util.TypeFilter): narrows a value to a type or gives null.
package net.minecraft;

public interface class_5575<B, T extends B> {
    T method_31796(B obj);
}
