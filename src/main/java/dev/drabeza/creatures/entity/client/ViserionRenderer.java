/*
 * Draws Viserion through GeckoLib using ViserionGeoModel's assets.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.ViserionEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ViserionRenderer extends GeoEntityRenderer<ViserionEntity> {
    public ViserionRenderer(class_5617.class_5618 context) {
        super(context, new ViserionGeoModel());
        // Shrinks the model to 0.4 of its authored width and height.
        withScale(0.4f, 0.4f);
    }
}
