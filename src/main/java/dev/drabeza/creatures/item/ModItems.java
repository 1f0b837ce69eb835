/*
 * Registers a direwolf bone item, stacking to 16, in the creaturesofwesteros namespace, and adds
 * it to an item group's entries through a Fabric event.
 */
package dev.drabeza.creatures.item;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {
    public static final class_1792 DIREWOLF_BONE = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_43902("creaturesofwesteros", "direwolf_bone"), new class_1792(
            new FabricItemSettings().maxCount(16)));

    /**
     * Calling this initializes the class, so the static registration above runs before the
     * listener is added.
     */
    public static void registerModItems() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062).register(entries -> {
            entries.method_45421(DIREWOLF_BONE);
        });
    }
}
