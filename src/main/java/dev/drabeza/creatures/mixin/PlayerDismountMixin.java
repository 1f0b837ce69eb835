/*
 * Runs at the start of the player's shouldDismount and forces a false result whenever
 * method_5854() is a ViserionEntity or WyvernEntity whose isDismountAllowed() returns false; in
 * every other case the original method decides.
 */
package dev.drabeza.creatures.mixin;

import dev.drabeza.creatures.entity.ViserionEntity;
import dev.drabeza.creatures.entity.WyvernEntity;

import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerDismountMixin {

    @Inject(method = "shouldDismount", at = @At("HEAD"), cancellable = true)
    private void creaturesofwesteros$blockAirborneDismount(CallbackInfoReturnable<Boolean> cir) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_5854() instanceof ViserionEntity viserion && !viserion.isDismountAllowed()) {
            // Setting a return value on a cancellable callback also cancels the rest of the
            // original method.
            cir.setReturnValue(false);
        }

        if (self.method_5854() instanceof WyvernEntity wyvern && !wyvern.isDismountAllowed()) {
            cir.setReturnValue(false);
        }
    }

}
