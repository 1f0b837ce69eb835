// Stand-in for Fabric API's ItemGroupEvents: per-group entry events; the host collects a group's entries through them.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new HashMap<>();

    public static synchronized Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> group) {
        return EVENTS.computeIfAbsent(group, g -> EventFactory.createArrayBacked(ModifyEntries.class, callbacks -> entries -> {
            for (ModifyEntries c : callbacks) c.modifyEntries(entries);
        }));
    }

    // Host-only: the stacks that the group's listeners add (vanilla contents are not modelled).
    public static List<class_1799> entries(class_5321<class_1761> group) {
        List<class_1799> out = new ArrayList<>();
        modifyEntriesEvent(group).invoker().modifyEntries(out::add);
        return out;
    }

    // Simplified: the real parameter is FabricItemGroupEntries, which implements ItemGroup.Entries.
    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(class_1761.class_7704 entries);
    }
}
