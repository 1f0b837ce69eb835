// Stand-in for Minecraft's ClampedEntityAttribute (entity.attribute.ClampedEntityAttribute): an attribute kept within bounds.
package net.minecraft;

public class class_1329 extends class_1320 {
    private final double field_6353;
    private final double field_6351;

    /**
     * Unlike the game, which throws when min exceeds max or the fallback lies outside them,
     * nothing is checked here.
     */
    public class_1329(String translationKey, double fallback, double min, double max) {
        super(translationKey, fallback);
        field_6353 = min;
        field_6351 = max;
    }

    @Override
    public double method_6165(double value) {
        return Double.isNaN(value) ? field_6353 : Math.max(field_6353, Math.min(field_6351, value));
    }
}
