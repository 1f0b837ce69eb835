// Stand-in for Minecraft's NbtElement (nbt.NbtElement): the element type ids; compounds and lists are the elements modelled.
package net.minecraft;

public interface class_2520 {
    byte field_33259 = 9, field_33260 = 10;

    byte method_10711();
}
