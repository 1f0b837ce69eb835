// Stand-in for Minecraft's NbtList (nbt.NbtList): a list of elements of one type (compounds or lists here).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> field_11550 = new ArrayList<>();
    byte type;

    public byte method_10711() { return field_33259; }

    @Override
    public class_2520 get(int i) { return field_11550.get(i); }

    @Override
    public int size() { return field_11550.size(); }

    @Override
    public void add(int i, class_2520 e) {
        if (!field_11550.isEmpty() && e.method_10711() != type)
            throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
        type = e.method_10711();
        field_11550.add(i, e);
    }

    @Override
    public class_2520 remove(int i) { return field_11550.remove(i); }

    public class_2487 method_10602(int i) { return i >= 0 && i < size() && get(i) instanceof class_2487 c ? c : new class_2487(); }

    @Override
    public String toString() { return "[" + String.join(",", field_11550.stream().map(Object::toString).toList()) + "]"; }
}
