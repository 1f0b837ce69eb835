/*
 * Defines the fireball's model layer and its geometry: a single 8-unit cube, half a block across,
 * centred on a pivot at the origin.
 */
package dev.drabeza.creatures.entity.client;

import net.minecraft.class_2960;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

public class ViserionFireballModel {
    public static final class_5601 LAYER = new class_5601(
            class_2960.method_43902("creaturesofwesteros", "viserion_fireball"), "main"
    );

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        root.method_32117("cube", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F),
            class_5603.method_32090(0.0F, 0.0F, 0.0F));

        // Box UV for an 8×8×8 cube spans 32 by 16 texture pixels starting from (0,0), which fits
        // inside the declared 32×32 texture.
        return class_5607.method_32110(modelData, 32, 32);
    }
}
