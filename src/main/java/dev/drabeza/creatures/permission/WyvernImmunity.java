/*
 * Tracks which player UUIDs are immune, persisted under its own ID and kept apart from both
 * allowlists. grant and revoke add or remove a UUID and call method_80 only when the set changed.
 * method_75 writes the set as an immune list of player entries and createFromNbt reads that list
 * back; getServerState returns the shared instance from the class_26 manager.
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

public class WyvernImmunity extends class_18 {

    private static final String ID = "creaturesofwesteros_wyvern_immunity";

    private final Set<UUID> immune = new HashSet<>();

    public boolean isImmune(UUID player) {
        return immune.contains(player);
    }

    public boolean grant(UUID player) {
        boolean added = immune.add(player);
        if (added) method_80();
        return added;
    }

    public boolean revoke(UUID player) {
        boolean removed = immune.remove(player);
        // Revoking a UUID that was never granted returns false and leaves the state untouched.
        if (removed) method_80();
        return removed;
    }

    public Set<UUID> all() {
        return Collections.unmodifiableSet(immune);
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (UUID player : immune) {
            class_2487 e = new class_2487();
            e.method_25927("player", player);
            list.add(e);
        }
        // The list key here is immune, not allowed, and createFromNbt must read the same key.
        nbt.method_10566("immune", list);
        return nbt;
    }

    public static WyvernImmunity createFromNbt(class_2487 nbt) {
        WyvernImmunity data = new WyvernImmunity();
        class_2499 list = nbt.method_10554("immune", class_2520.field_33260);
        for (int i = 0; i < list.size(); i++) {
            data.immune.add(list.method_10602(i).method_25926("player"));
        }
        return data;
    }

    public static WyvernImmunity getServerState(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(
                WyvernImmunity::createFromNbt,
                WyvernImmunity::new,
                ID
        );
    }
}
