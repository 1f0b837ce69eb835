// Stand-in for Minecraft's NbtElement (nbt.NbtElement): the element type ids; compounds and lists are the elements modelled.
package net.minecraft;

public interface class_2520 {
    byte field_33251 = 1, field_33253 = 3, field_33255 = 5, field_33258 = 8, field_33259 = 9, field_33260 = 10, field_33261 = 11;

    byte method_10711();
}
