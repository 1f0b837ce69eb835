// Stand-in for Minecraft's Identifier (util.Identifier): a validated "namespace:path" pair.
package net.minecraft;

public class class_2960 {
    private final String field_13353, field_13355;

    public class_2960(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true))
            throw new class_151("Non [a-z0-9_.-] character in namespace or path of location: " + namespace + ":" + path);
        field_13353 = namespace;
        field_13355 = path;
    }

    public class_2960(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/')) return false;
        return true;
    }

    public static class_2960 method_43902(String namespace, String path) { return new class_2960(namespace, path); }

    public static class_2960 method_12829(String id) {
        try {
            return new class_2960(id);
        } catch (class_151 e) {
            return null;
        }
    }

    public String method_12836() { return field_13353; }
    public String method_12832() { return field_13355; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2960 i && i.field_13353.equals(field_13353) && i.field_13355.equals(field_13355); }

    @Override
    public int hashCode() { return 31 * field_13353.hashCode() + field_13355.hashCode(); }

    @Override
    public String toString() { return field_13353 + ":" + field_13355; }
}
