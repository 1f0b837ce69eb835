// Stand-in for Minecraft's TrackTargetGoal (entity.ai.goal.TrackTargetGoal): keeps a target while it is trackable.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    @Nullable
    protected class_1309 field_6664;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this(mob, checkVisibility, false);
    }

    /**
     * Both flags are ignored, while the game uses them to drop targets out of sight too long and
     * to reject targets it cannot reach when starting.
     */
    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkCanNavigate) {
        this.field_6660 = mob;
    }

    public boolean method_6266() {
        class_1309 target = this.field_6660.method_5968();
        if (target == null) {
            target = this.field_6664;
        }
        double range = this.method_6326();
        if (target == null || !target.method_5805() || !this.field_6660.method_18395(target)
                || this.field_6660.method_5858(target) > range * range) {
            return false;
        }
        this.field_6660.method_5980(target);
        return true;
    }

    protected double method_6326() {
        return this.field_6660.method_26825(class_5134.field_23717);
    }

    public void method_6270() {
        this.field_6660.method_5980(null);
        this.field_6664 = null;
    }

    protected boolean method_6328(@Nullable class_1309 target, class_4051 predicate) {
        return target != null && predicate.method_18419(this.field_6660, target);
    }
}
