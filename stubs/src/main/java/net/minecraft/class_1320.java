// Stand-in for Minecraft's EntityAttribute (entity.attribute.EntityAttribute): translation key and default value.
package net.minecraft;

public class class_1320 {
    private final double field_23697;
    private final String field_23699;

    protected class_1320(String translationKey, double fallback) {
        field_23699 = translationKey;
        field_23697 = fallback;
    }

    public double method_6169() { return field_23697; }

    public double method_6165(double value) { return value; }

    public String method_26830() { return field_23699; }
}
