/*
 * A pathfinding mob that GeckoLib animates. createDragonAttributes supplies its base stats for the
 * default attribute registry, and registerControllers attaches one controller that picks between
 * two looping clips on each animation pass. The cache built for each instance holds that
 * controller's state for GeckoLib.
 */
package dev.drabeza.creatures.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The generic dragon drawn by DragonRenderer: a plain mob with an idle/walk animation.
 */
public class DragonEntity extends class_1314 implements GeoEntity, Dragon {
    /**
     * Clip names are looked up as map keys in the animation file, so "Idle" and "walk" must match
     * those keys exactly as written, case included.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("Idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");

    /**
     * GeckoLib expects the same cache back from every getAnimatableInstanceCache call, so it is
     * built once per entity when the entity is constructed.
     */
    private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);

    public DragonEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the plain mob defaults and overrides four values: max health 200, movement speed
     * 0.25, attack damage 10 and follow range 32 blocks.
     */
    public static class_5132.class_5133 createDragonAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 200.0D)
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23721, 10.0D)
                .method_26868(class_5134.field_23717, 32.0D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition length in ticks, so a switch between idle and walk blends over a
        // quarter of a second rather than snapping.
        controllers.add(new AnimationController<>(this, "movement", 5, this::movementAnimController));
    }

    private PlayState movementAnimController(AnimationState<DragonEntity> state) {
        return state.setAndContinue(state.isMoving() ? WALK : IDLE);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableInstanceCache;
    }
}
