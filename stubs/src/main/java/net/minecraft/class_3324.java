// Stand-in for Minecraft's PlayerManager (server.PlayerManager): online players and operators.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public boolean method_14569(GameProfile profile) {
        return ops.contains(profile.getId());
    }

    public void method_14582(GameProfile profile) {
        // Only stores the id here; the game also records an op level, saves the list and resends
        // the player's command tree.
        ops.add(profile.getId());
    }
}
