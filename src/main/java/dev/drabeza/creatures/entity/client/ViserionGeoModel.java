/*
 * Loads Viserion's GeckoLib assets from the default paths under "viserion"; true makes the model
 * turn its head bone to follow the entity's look.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.ViserionEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class ViserionGeoModel extends DefaultedEntityGeoModel<ViserionEntity> {
    public ViserionGeoModel() {
        super(class_2960.method_43902("creaturesofwesteros", "viserion"), true);
    }

}
