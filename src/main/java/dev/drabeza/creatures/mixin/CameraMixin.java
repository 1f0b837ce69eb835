/*
 * Redirects the clipToSpace call inside the camera's update: when the focused entity's
 * method_5854() is a ViserionEntity, the requested distance is swapped for 32 before clipping;
 * otherwise the original distance passes through unchanged.
 */
package dev.drabeza.creatures.mixin;

import dev.drabeza.creatures.entity.ViserionEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Pushes the third-person camera farther back while riding Viserion.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    private static final double VISERION_CAMERA_DISTANCE = 32.0;

    /**
     * Bound to the camera's own clipping method, so both branches still clip whichever distance
     * they pick.
     */
    @Shadow
    private native double method_19318(double desiredCameraDistance);

    /**
     * After the receiver and the original argument, the handler takes update's own arguments,
     * which Mixin supplies so focusedEntity can be checked here.
     */
    @Redirect(
            method = "update",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/render/Camera;clipToSpace(D)D"
            )
    )
    private double creaturesofwesteros$overrideThirdPersonDistance(
            class_4184 self,
            double desiredDistance,
            class_1922 area,
            class_1297 focusedEntity,
            boolean thirdPerson,
            boolean inverseView,
            float tickDelta
    ) {
        if (focusedEntity != null && focusedEntity.method_5854() instanceof ViserionEntity) {
            return this.method_19318(VISERION_CAMERA_DISTANCE);
        }
        return this.method_19318(desiredDistance);
    }
}
