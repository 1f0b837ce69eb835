/*
 * Renders direwolves through GeckoLib with a DirewolfGeoModel, so that model's per-coat texture
 * choice applies here.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.DirewolfEntity;

import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DirewolfRenderer extends GeoEntityRenderer<DirewolfEntity> {
    public DirewolfRenderer(class_5617.class_5618 context) {
        super(context, new DirewolfGeoModel());
    }
}
