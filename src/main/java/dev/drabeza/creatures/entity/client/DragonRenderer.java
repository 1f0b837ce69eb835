/*
 * Renders dragon entities through GeckoLib with a DragonGeoModel, at the library's default scale
 * since none is set.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.DragonEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DragonRenderer extends GeoEntityRenderer<DragonEntity> {
    public DragonRenderer(class_5617.class_5618 context) {
        super(context, new DragonGeoModel());
    }
}
