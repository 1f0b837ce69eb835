// Stand-in for Minecraft's EntityDimensions (entity.EntityDimensions): width and height of an entity's box.
package net.minecraft;

public class class_4048 {
    public final float field_18067;
    public final float field_18068;

    /**
     * fixed is ignored here; the real class keeps it so that scaling leaves a fixed size
     * unchanged.
     */
    public class_4048(float width, float height, boolean fixed) {
        field_18067 = width;
        field_18068 = height;
    }

    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height, false); }

    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height, true); }

    public class_238 method_30231(double x, double y, double z) {
        double r = field_18067 / 2.0;
        return new class_238(x - r, y, z - r, x + r, y + field_18068, z + r);
    }
}
