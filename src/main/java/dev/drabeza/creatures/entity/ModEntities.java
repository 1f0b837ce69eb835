/*
 * Builds and registers each of the mod's entity types in static field initialisers, so all seven
 * are in the entity registry once this class is first loaded. registerModEntities reads DRAGON
 * first, which forces that loading, and then attaches default attributes to the four living mobs.
 */
package dev.drabeza.creatures.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * The first float is the hitbox width and the second its height, in blocks; for example,
     * Viserion's box is 6 wide and 5 tall. The body part, fireball and fire zone use a different
     * spawn group from the creatures.
     */
    public static final class_1299<DragonEntity> DRAGON = register("dragon",
            DragonEntity::new, class_1311.field_6294, 4.0F, 3.0F);

    public static final class_1299<ViserionEntity> VISERION = register("viserion",
            ViserionEntity::new, class_1311.field_6294, 6.0F, 5.0F);

    public static final class_1299<ViserionPart> VISERION_PART = register("viserion_part",
            ViserionPart::new, class_1311.field_17715, 1.0F, 1.0F);

    public static final class_1299<ViserionFireballEntity> VISERION_FIREBALL = register("viserion_fireball",
            ViserionFireballEntity::new, class_1311.field_17715, 0.5F, 0.5F);

    public static final class_1299<ViserionFireZoneEntity> VISERION_FIRE_ZONE = register("viserion_fire_zone",
            ViserionFireZoneEntity::new, class_1311.field_17715, 3.0F, 1.5F);

    public static final class_1299<DirewolfEntity> DIREWOLF = register("direwolf",
            DirewolfEntity::new, class_1311.field_6294, 1.2F, 1.4F);

    public static final class_1299<WyvernEntity> WYVERN = register("wyvern",
            WyvernEntity::new, class_1311.field_6294, 3.0F, 2.5F);

    /**
     * Chains the builder's create, size and build steps, then registers the resulting type under
     * the namespaced id creaturesofwesteros:<id>, for example creaturesofwesteros:dragon.
     */
    private static <T extends class_1297> class_1299<T> register(String id, class_1299.class_4049<T> factory,
            class_1311 spawnGroup, float width, float height) {
        class_1299<T> type = class_1299.class_1300.method_5903(factory, spawnGroup)
                .method_17687(width, height)
                .method_5905(id);
        return class_2378.method_10230(class_7923.field_41177,
                class_2960.method_43902("creaturesofwesteros", id), type);
    }

    /**
     * Each living type needs its default attributes registered before any of it spawns. The part,
     * fireball and fire zone are plain entities and take none.
     */
    public static void registerModEntities() {
        FabricDefaultAttributeRegistry.register(DRAGON, DragonEntity.createDragonAttributes());
        FabricDefaultAttributeRegistry.register(VISERION, ViserionEntity.createViserionAttributes());
        FabricDefaultAttributeRegistry.register(DIREWOLF, DirewolfEntity.createDirewolfAttributes());
        FabricDefaultAttributeRegistry.register(WYVERN, WyvernEntity.createWyvernAttributes());
    }
}
