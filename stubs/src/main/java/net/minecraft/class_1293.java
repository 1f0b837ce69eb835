// Stand-in for Minecraft's StatusEffectInstance (entity.effect.StatusEffectInstance): an effect with duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 field_5896;
    private int field_5895;
    private int field_5893;
    private boolean field_5892;
    private boolean field_5890;
    private boolean field_5889;

    public class_1293(class_1291 type, int duration) { this(type, duration, 0); }

    public class_1293(class_1291 type, int duration, int amplifier) { this(type, duration, amplifier, false, true); }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(type, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        field_5896 = type;
        field_5895 = duration;
        field_5893 = amplifier;
        field_5892 = ambient;
        field_5890 = showParticles;
        field_5889 = showIcon;
    }

    public class_1291 method_5579() { return field_5896; }

    public int method_5584() { return field_5895; }

    public int method_5578() { return field_5893; }

    public boolean method_48559() { return field_5895 == -1; }

    public boolean method_48561(class_1293 that) { return !method_48559() && (field_5895 < that.field_5895 || that.method_48559()); }

    public int method_5588() {
        if (!method_48559()) field_5895--;
        return field_5895;
    }

    /**
     * Unlike Minecraft, a stronger incoming effect simply overwrites the amplifier and duration
     * here. The weaker but longer-lasting effect is not kept underneath to resume once the
     * stronger one ends.
     */
    public boolean method_5590(class_1293 that) {
        boolean changed = false;
        if (that.field_5893 > field_5893) {
            field_5893 = that.field_5893;
            field_5895 = that.field_5895;
            changed = true;
        } else if (method_48561(that) && that.field_5893 == field_5893) {
            field_5895 = that.field_5895;
            changed = true;
        }
        if (!that.field_5892 && field_5892 || changed) { field_5892 = that.field_5892; changed = true; }
        if (that.field_5890 != field_5890) { field_5890 = that.field_5890; changed = true; }
        if (that.field_5889 != field_5889) { field_5889 = that.field_5889; changed = true; }
        return changed;
    }
}
