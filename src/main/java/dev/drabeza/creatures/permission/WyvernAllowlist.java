/*
 * Holds the wyvern allowlist in the same layout as the dragon allowlist but under its own ID, so
 * the two sets are stored and loaded separately. allow and disallow report whether the set changed
 * and call method_80 only then. method_75 saves each UUID as a player entry inside the allowed
 * list, createFromNbt reverses that, and getServerState returns the instance held by the class_26
 * manager.
 */
package dev.drabeza.creatures.permission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.server.MinecraftServer;

public class WyvernAllowlist extends class_18 {

    private static final String ID = "creaturesofwesteros_wyvern_allowlist";

    /** Players on the wyvern allowlist */
    private final Set<UUID> allowed = new HashSet<>();

    // -----------------------------
    // Public API
    // -----------------------------

    public boolean isAllowed(UUID player) {
        // Returns false for any player never added, which covers every player on a freshly created
        // instance.
        return allowed.contains(player);
    }

    public boolean allow(UUID player) {
        boolean added = allowed.add(player);
        if (added) method_80();
        return added;
    }

    public boolean disallow(UUID player) {
        boolean removed = allowed.remove(player);
        if (removed) method_80();
        return removed;
    }

    /**
     * Callers get an unmodifiable view, so the set can change only through allow and disallow.
     */
    public Set<UUID> all() {
        return Collections.unmodifiableSet(allowed);
    }

    // -----------------------------
    // NBT Serialization
    // -----------------------------

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (UUID player : allowed) {
            class_2487 entryNbt = new class_2487();
            entryNbt.method_25927("player", player);
            list.add(entryNbt);
        }
        nbt.method_10566("allowed", list);
        return nbt;
    }

    public static WyvernAllowlist createFromNbt(class_2487 nbt) {
        WyvernAllowlist data = new WyvernAllowlist();
        class_2499 list = nbt.method_10554("allowed", class_2520.field_33260);
        for (int i = 0; i < list.size(); i++) {
            data.allowed.add(list.method_10602(i).method_25926("player"));
        }
        return data;
    }

    public static WyvernAllowlist getServerState(MinecraftServer server) {
        // createFromNbt builds the instance from stored NBT, and the no-arg constructor supplies
        // an empty one.
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(
                WyvernAllowlist::createFromNbt,
                WyvernAllowlist::new,
                ID
        );
    }
}
