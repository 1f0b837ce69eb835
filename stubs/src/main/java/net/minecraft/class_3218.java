// Stand-in for Minecraft's ServerWorld (server.world.ServerWorld): entity ticking and tracking, particles, persistent state, save.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer field_13959;
    private final class_26 persistentStateManager;
    private final Map<class_1297, Set<class_3222>> tracking = new IdentityHashMap<>();
    public int particleCount;

    // Host-only: saveDir null keeps persistent states in memory; flat makes unset cells below y=0 stone.
    public class_3218(MinecraftServer server, Path saveDir, boolean flat) {
        super(false, flat);
        field_13959 = server;
        persistentStateManager = new class_26(saveDir == null ? null : saveDir.resolve("data").toFile());
    }

    @Override
    public MinecraftServer method_8503() { return field_13959; }

    public class_26 method_17983() { return persistentStateManager; }

    // Host-only: stands in for method_14176(ProgressListener, flush, savingDisabled).
    public void save() { persistentStateManager.method_125(); }

    public void method_29199(long timeOfDay) { this.timeOfDay = timeOfDay; }

    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public class_1297 method_14190(UUID uuid) {
        List<class_1297> found = query(null, e -> e, e -> e.method_5667().equals(uuid));
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<class_3222> method_18456() { return method_8390(class_3222.class, null, p -> true); }

    // Returns the number of players near enough to see the particles, as the real one does; host-only particleCount adds up every count.
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleCount += count;
        return query(null, e -> e instanceof class_3222 p ? p : null, p -> p.method_5707(new class_243(x, y, z)) < 32 * 32).size();
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        // Advances the time of day on every tick, while the game does so only when the
        // daylight-cycle rule is on.
        timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481() || e.method_5854() != null) continue;
            e.method_5773();
            tickPassengers(e);
        }
        List<class_3222> players = method_18456();
        for (class_1297 e : entities) {
            Set<class_3222> seen = tracking.computeIfAbsent(e, k -> Collections.newSetFromMap(new IdentityHashMap<>()));
            seen.removeIf(p -> {
                boolean gone = e.method_31481() || !players.contains(p) || !inRange(e, p);
                if (gone) e.method_5742(p);
                return gone;
            });
            if (!e.method_31481())
                for (class_3222 p : players) if (p != e && inRange(e, p) && seen.add(p)) e.method_5837(p);
        }
        tracking.keySet().removeIf(class_1297::method_31481);
        entities.removeIf(class_1297::method_31481);
    }

    private void tickPassengers(class_1297 vehicle) {
        for (class_1297 p : new ArrayList<>(vehicle.method_5685())) {
            if (p.method_31481() || p.method_5854() != vehicle) continue;
            p.method_5842();
            tickPassengers(p);
        }
    }

    // Players see entities within 64 blocks horizontally (the real range depends on the entity type).
    private static boolean inRange(class_1297 e, class_3222 p) {
        double dx = e.method_23317() - p.method_23317(), dz = e.method_23321() - p.method_23321();
        return dx * dx + dz * dz <= 64 * 64;
    }
}
