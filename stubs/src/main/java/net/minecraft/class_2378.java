// Stand-in for Minecraft's Registry (registry.Registry): ids to values and back, in registration order.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id) || registry.ids.containsKey(entry))
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + registry.key.method_29177());
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public static <T> T method_10226(class_2378<? super T> registry, String id, T entry) { return method_10230(registry, new class_2960(id), entry); }

    public class_2960 method_10221(T value) { return ids.get(value); }
    /**
     * An unknown id gives null here for every registry, whereas the game's item and block
     * registries are defaulted and give air.
     */
    public T method_10223(class_2960 id) { return byId.get(id); }
    public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
