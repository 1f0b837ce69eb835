// Stand-in for Minecraft's EntityAttributeInstance (entity.attribute.EntityAttributeInstance): one entity's value of an attribute (no modifiers).
package net.minecraft;

import java.util.function.Consumer;

public class class_1324 {
    private final class_1320 field_23700;
    private final Consumer<class_1324> field_23707;
    private double field_23704;

    public class_1324(class_1320 type, Consumer<class_1324> updateCallback) {
        field_23700 = type;
        field_23707 = updateCallback;
        field_23704 = type.method_6169();
    }

    public double method_6201() { return field_23704; }

    public void method_6192(double baseValue) {
        if (baseValue == field_23704) return;
        field_23704 = baseValue;
        field_23707.accept(this);
    }

    /**
     * The result is only the base value passed through the attribute's clamp, whereas the game's
     * attribute instance also applies its modifiers.
     */
    public double method_6194() { return field_23700.method_6165(field_23704); }
}
