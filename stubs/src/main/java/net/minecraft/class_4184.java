// Stand-in for Minecraft's Camera (client.render.Camera): placed at the focused entity, pushed back in third person.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 field_18712 = new class_243(0, 0, 0);
    private final Quaternionf field_21518 = new Quaternionf();
    private float field_18718;
    private float field_18717;
    private double lastDistance;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        // tickDelta is ignored; the real camera interpolates position and eye height between
        // ticks.
        this.method_19322(focusedEntity.method_33571());
        lastDistance = 0;
        if (thirdPerson) {
            if (inverseView) this.method_19325(field_18718 + 180.0F, -field_18717);
            lastDistance = this.method_19318(4.0);
            this.method_19324(-lastDistance, 0.0, 0.0);
        }
    }

    protected void method_19325(float yaw, float pitch) {
        field_18718 = yaw;
        field_18717 = pitch;
        field_21518.rotationYXZ(-yaw * ((float) Math.PI / 180F), pitch * ((float) Math.PI / 180F), 0.0F);
    }

    protected void method_19324(double x, double y, double z) {
        Vector3f d = new Vector3f((float) z, (float) y, (float) x).rotate(field_21518);
        method_19322(new class_243(field_18712.field_1352 + d.x, field_18712.field_1351 + d.y, field_18712.field_1350 + d.z));
    }

    protected void method_19322(class_243 pos) {
        field_18712 = pos;
    }

    /**
     * Returns the distance unchanged; the real camera shortens it by ray casts against blocks.
     */
    public double method_19318(double desiredCameraDistance) {
        return desiredCameraDistance;
    }

    public double getLastDistance() {
        return lastDistance;
    }
}
