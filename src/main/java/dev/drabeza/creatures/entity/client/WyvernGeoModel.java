/*
 * Loads wyvern GeckoLib assets from the default paths under "wyvern"; true makes the model turn
 * its head bone to follow the entity's look.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.WyvernEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public class WyvernGeoModel extends DefaultedEntityGeoModel<WyvernEntity> {
    public WyvernGeoModel() {
        super(class_2960.method_43902("creaturesofwesteros", "wyvern"), true);
    }
}
