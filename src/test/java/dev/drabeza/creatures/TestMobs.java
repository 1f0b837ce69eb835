package dev.drabeza.creatures;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Shared test-only mob types, registered once per JVM on first use. Append new types here. */
public final class TestMobs {
    /** A plain hostile mob, creaturesofwesteros_test:hostile (hostile defaults: 20 health, 2 attack damage). */
    public static class Hostile extends class_1588 {
        public Hostile(class_1299<? extends class_1588> type, class_1937 world) {
            super(type, world);
        }
    }

    /**
     * Lazily registered and guarded by the synchronized accessor, so the id is registered at most
     * once per JVM.
     */
    private static class_1299<Hostile> hostile;

    public static synchronized class_1299<Hostile> hostile() {
        if (hostile == null) {
            hostile = class_2378.method_10230(class_7923.field_41177, class_2960.method_43902("creaturesofwesteros_test", "hostile"),
                    class_1299.class_1300.<Hostile>method_5903(Hostile::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_5905("hostile"));
            // Default attributes are registered together with the type, before any mob of it can
            // be created.
            FabricDefaultAttributeRegistry.register(hostile, class_1588.method_26918());
        }
        return hostile;
    }

    /** A new hostile mob at x, y, z, added to the world. */
    public static Hostile spawnHostile(class_1937 world, double x, double y, double z) {
        Hostile mob = hostile().method_5883(world);
        // The position is set before adding, so the mob enters the world at x, y, z.
        mob.method_5814(x, y, z);
        world.method_8649(mob);
        return mob;
    }
}
