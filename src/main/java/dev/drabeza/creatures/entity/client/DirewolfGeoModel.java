/*
 * Supplies GeckoLib geometry, texture and animation assets for direwolves from the defaults under
 * the "direwolf" path, except that silver-coated wolves get their own texture.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.DirewolfEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class DirewolfGeoModel extends DefaultedEntityGeoModel<DirewolfEntity> {
    private static final class_2960 SILVER_TEXTURE =
            class_2960.method_43902("creaturesofwesteros", "textures/entity/direwolf_silver.png");

    public DirewolfGeoModel() {
        super(class_2960.method_43902("creaturesofwesteros", "direwolf"));
    }

    @Override
    public class_2960 getTextureResource(DirewolfEntity animatable) {
        // Any coat value other than COAT_SILVER falls through to the default texture derived from
        // the constructor's path.
        return switch (animatable.getCoat()) {
            case DirewolfEntity.COAT_SILVER -> SILVER_TEXTURE;
            default -> super.getTextureResource(animatable);
        };
    }
}
