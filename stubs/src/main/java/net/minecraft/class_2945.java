// Stand-in for Minecraft's DataTracker (entity.data.DataTracker): an entity's synced values by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> field_13332 = new HashMap<>();
    private final class_1297 field_13333;
    private final Map<Integer, Object> field_13331 = new HashMap<>();

    public class_2945(class_1297 trackedEntity) { field_13333 = trackedEntity; }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id = 0;
        if (field_13332.containsKey(entityClass)) id = field_13332.get(entityClass) + 1;
        else for (Class<?> c = entityClass; c != class_1297.class; ) {
            c = c.getSuperclass();
            if (field_13332.containsKey(c)) { id = field_13332.get(c) + 1; break; }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        field_13332.put(entityClass, id);
        return handler.method_12717(id);
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (field_13331.containsKey(key.method_12713())) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        field_13331.put(key.method_12713(), value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!field_13331.containsKey(key.method_12713())) throw new IllegalArgumentException("Unknown data id " + key.method_12713() + " on " + field_13333.getClass().getName());
        return (T) field_13331.get(key.method_12713());
    }

    /**
     * Stores the value without marking it dirty or calling the entity's tracked-data hook, which
     * the real set does when the value changes.
     */
    public <T> void method_12778(class_2940<T> key, T value) {
        method_12789(key);
        field_13331.put(key.method_12713(), value);
    }
}
