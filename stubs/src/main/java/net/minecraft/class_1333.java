// Stand-in for Minecraft's LookControl (entity.ai.control.LookControl): turns the mob's head toward a point.
package net.minecraft;

public class class_1333 {
    protected final class_1308 field_6361;
    protected float field_6359;
    protected float field_6358;
    protected int field_35103;
    protected double field_6364;
    protected double field_6363;
    protected double field_6362;

    public class_1333(class_1308 entity) {
        this.field_6361 = entity;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        this.field_6364 = entity.method_23317();
        this.field_6363 = entity.method_23320();
        this.field_6362 = entity.method_23321();
        this.field_6359 = maxYawChange;
        this.field_6358 = maxPitchChange;
        this.field_35103 = 2;
    }

    /**
     * Unlike the game, the head yaw is not clamped to the body while navigating, and pitch is not
     * reset for mobs that keep their head level.
     */
    public void method_6231() {
        class_1308 mob = this.field_6361;
        if (this.field_35103 <= 0) {
            mob.field_6241 = this.method_6229(mob.field_6241, mob.field_6283, 10.0F);
            return;
        }
        this.field_35103--;
        double dx = this.field_6364 - mob.method_23317();
        double dy = this.field_6363 - mob.method_23320();
        double dz = this.field_6362 - mob.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-5D || Math.abs(dy) > 1.0E-5D) {
            mob.field_6241 = this.method_6229(mob.field_6241, (float)(Math.atan2(dz, dx) * 57.2957763671875D) - 90.0F, this.field_6359);
            mob.method_36457(this.method_6229(mob.method_36455(), (float)(-(Math.atan2(dy, horizontal) * 57.2957763671875D)), this.field_6358));
        }
    }

    protected float method_6229(float from, float to, float max) {
        return from + Math.max(-max, Math.min(max, class_3532.method_15393(to - from)));
    }
}
