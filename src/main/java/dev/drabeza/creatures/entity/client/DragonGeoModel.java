/*
 * Points GeckoLib at the default geometry, texture and animation assets under the "dragon" path,
 * with no overrides.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.DragonEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class DragonGeoModel extends DefaultedEntityGeoModel<DragonEntity> {
    public DragonGeoModel() {
        super(class_2960.method_43902("creaturesofwesteros", "dragon"));
    }
}
