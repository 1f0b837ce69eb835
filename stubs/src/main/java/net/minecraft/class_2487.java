// Stand-in for Minecraft's NbtCompound (nbt.NbtCompound): named values (numbers, strings, UUIDs kept as Java values); toString is SNBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    final Map<String, Object> field_11515 = new LinkedHashMap<>();

    public byte method_10711() { return field_33260; }
    public boolean method_10545(String key) { return field_11515.containsKey(key); }

    /**
     * Returns the element just stored, whereas the real put returns the value the key held before,
     * or null.
     */
    public class_2520 method_10566(String key, class_2520 element) {
        field_11515.put(key, element);
        return element;
    }

    public void method_10569(String key, int v) { field_11515.put(key, v); }
    public void method_10548(String key, float v) { field_11515.put(key, v); }
    public void method_10556(String key, boolean v) { field_11515.put(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { field_11515.put(key, v); }

    public void method_25927(String key, UUID v) {
        long m = v.getMostSignificantBits(), l = v.getLeastSignificantBits();
        field_11515.put(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private Number num(String key) { return field_11515.get(key) instanceof Number n ? n : 0; }

    public int method_10550(String key) { return num(key).intValue(); }
    public float method_10583(String key) { return num(key).floatValue(); }
    public boolean method_10577(String key) { return num(key).byteValue() != 0; }
    public String method_10558(String key) { return field_11515.get(key) instanceof String s ? s : ""; }
    public boolean method_25928(String key) { return field_11515.get(key) instanceof int[] a && a.length == 4; }

    public UUID method_25926(String key) {
        if (!method_25928(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type 11 (int array of 4): " + key);
        int[] a = (int[]) field_11515.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public class_2487 method_10562(String key) { return field_11515.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        return field_11515.get(key) instanceof class_2499 l && (l.isEmpty() || l.type == type) ? l : new class_2499();
    }

    private static String write(Object v) {
        if (v instanceof String s) return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
        if (v instanceof int[] a) return "[I;" + String.join(",", java.util.Arrays.stream(a).mapToObj(String::valueOf).toList()) + "]";
        return v + (v instanceof Byte ? "b" : v instanceof Long ? "L" : v instanceof Float ? "f" : v instanceof Double ? "d" : "");
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        field_11515.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : write(k)).append(':').append(write(v)));
        return b.append('}').toString();
    }
}
