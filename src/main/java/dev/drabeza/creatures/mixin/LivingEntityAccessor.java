package dev.drabeza.creatures.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the living entity's jumping field to the mixins.
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {
    /**
     * The string must match the target field name exactly.
     */
    @Accessor("jumping")
    boolean creaturesofwesteros$isJumping();
}
