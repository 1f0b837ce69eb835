// Stand-in for Minecraft's ActiveTargetGoal (entity.ai.goal.ActiveTargetGoal): targets the nearest matching entity.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected class_4051 field_6642;
    @Nullable
    protected class_1309 field_6644;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, @Nullable Predicate<class_1309> predicate) {
        this(mob, targetClass, 10, checkVisibility, false, predicate);
    }

    // reciprocalChance is not used: the search runs every tick, so a target is found on the first tick it can be.
    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
            boolean checkCanNavigate, @Nullable Predicate<class_1309> predicate) {
        super(mob, checkVisibility, checkCanNavigate);
        this.field_6643 = targetClass;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        this.field_6642 = class_4051.method_36625().method_18418(this.method_6326()).method_18420(predicate);
    }

    /**
     * Distance here is measured from the mob's feet, and players are found in the box like any
     * other class; the game measures from eye height and finds players through its closest-player
     * search.
     */
    public boolean method_6264() {
        this.field_6644 = null;
        double range = this.method_6326();
        double best = Double.MAX_VALUE;
        class_238 box = this.field_6660.method_5829().method_1009(range, 4.0D, range);
        for (T candidate : this.field_6660.method_37908().method_8390(this.field_6643, box, e -> true)) {
            double distance = this.field_6660.method_5858(candidate);
            if (distance < best && this.field_6642.method_18419(this.field_6660, candidate)) {
                best = distance;
                this.field_6644 = candidate;
            }
        }
        return this.field_6644 != null;
    }

    public void method_6269() {
        this.field_6660.method_5980(this.field_6644);
        super.method_6269();
    }
}
