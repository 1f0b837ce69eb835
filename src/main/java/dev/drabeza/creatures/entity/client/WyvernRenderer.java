/*
 * Draws wyverns through GeckoLib using WyvernGeoModel's assets.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.WyvernEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WyvernRenderer extends GeoEntityRenderer<WyvernEntity> {

    public WyvernRenderer(class_5617.class_5618 context) {
        super(context, new WyvernGeoModel());
        // Shrinks the model to 0.13 of its authored width and height.
        withScale(0.13F, 0.13F);
    }
}
