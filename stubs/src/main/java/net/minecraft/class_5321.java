// Stand-in for Minecraft's RegistryKey (registry.RegistryKey): a registry id plus a value id.
package net.minecraft;

public final class class_5321<T> {
    private final class_2960 field_25137, field_25138;

    private class_5321(class_2960 registry, class_2960 value) {
        field_25137 = registry;
        field_25138 = value;
    }

    /**
     * Builds a new key on each call, while the game interns keys so that equal keys are one
     * object; compare these with equals, not ==.
     */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { return new class_5321<>(registry.field_25138, value); }
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) { return new class_5321<>(new class_2960("root"), registry); }
    public class_2960 method_29177() { return field_25138; }

    @Override
    public boolean equals(Object o) { return o instanceof class_5321<?> k && k.field_25137.equals(field_25137) && k.field_25138.equals(field_25138); }

    @Override
    public int hashCode() { return 31 * field_25137.hashCode() + field_25138.hashCode(); }

    @Override
    public String toString() { return "ResourceKey[" + field_25137 + " / " + field_25138 + "]"; }
}
