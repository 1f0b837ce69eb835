// Stand-in for Minecraft's EntityNavigation (entity.ai.pathing.EntityNavigation): straight-line moves via the move control.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1408 {
    protected final class_1308 field_6684;
    protected double field_6668;
    @Nullable
    private class_1297 targetEntity;
    private double x;
    private double y;
    private double z;
    private boolean moving;

    public class_1408(class_1308 mob, class_1937 world) {
        this.field_6684 = mob;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        return this.moveTo(x, y, z, speed);
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        return this.moveTo(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
    }

    /**
     * Always reports success, while the game returns false when no path can be found.
     */
    private boolean moveTo(double x, double y, double z, double speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_6668 = speed;
        this.moving = true;
        return true;
    }

    public boolean method_6357() {
        return !this.moving;
    }

    public void method_6340() {
        this.moving = false;
        this.targetEntity = null;
    }

    public void method_6360() {
        if (!this.moving) {
            return;
        }
        if (this.targetEntity != null) {
            if (!this.targetEntity.method_5805()) {
                this.method_6340();
                return;
            }
            // The game paths once toward where the entity stood, while this follows the entity's
            // live position each tick and stops once it dies.
            this.x = this.targetEntity.method_23317();
            this.y = this.targetEntity.method_23318();
            this.z = this.targetEntity.method_23321();
        }
        double dx = this.x - this.field_6684.method_23317();
        double dy = this.flies() ? this.y - this.field_6684.method_23318() : 0.0D;
        double dz = this.z - this.field_6684.method_23321();
        if (dx * dx + dy * dy + dz * dz < 1.0D) {
            this.method_6340();
        } else {
            this.field_6684.field_6207.method_6239(this.x, this.y, this.z, this.field_6668);
        }
    }

    // host-only: BirdNavigation measures arrival in 3D
    protected boolean flies() {
        return false;
    }
}
