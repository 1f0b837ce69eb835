/*
 * Renderer for the fire-zone entity with no drawing code of its own: its texture lookup returns
 * null, and render is not overridden.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.ViserionFireZoneEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public class ViserionFireZoneRenderer extends class_897<ViserionFireZoneEntity> {
    public ViserionFireZoneRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(ViserionFireZoneEntity entity) {
        return null;
    }
}
