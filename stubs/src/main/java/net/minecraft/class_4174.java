// Stand-in for Minecraft's FoodComponent (item.FoodComponent): only whether it is meat is read.
package net.minecraft;

import java.util.List;

public class class_4174 {
    private final boolean field_18616;

    public class_4174(int hunger, float saturationModifier, boolean meat, boolean alwaysEdible, boolean snack, List<?> statusEffects) {
        field_18616 = meat;
    }

    public boolean method_19232() { return field_18616; }
}
