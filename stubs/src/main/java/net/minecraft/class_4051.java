// Stand-in for Minecraft's TargetPredicate (entity.ai.TargetPredicate): whether a mob may target an entity.
package net.minecraft;

import java.util.function.Predicate;
import org.jetbrains.annotations.Nullable;

public class class_4051 {
    public static final class_4051 field_18092 = method_36625();
    private final boolean field_33720;
    private double field_18093 = -1.0D;
    @Nullable
    private Predicate<class_1309> field_28405;

    private class_4051(boolean attackable) {
        this.field_33720 = attackable;
    }

    public static class_4051 method_36625() {
        return new class_4051(true);
    }

    public class_4051 method_18418(double baseMaxDistance) {
        this.field_18093 = baseMaxDistance;
        return this;
    }

    public class_4051 method_18420(@Nullable Predicate<class_1309> predicate) {
        this.field_28405 = predicate;
        return this;
    }

    public boolean method_18419(@Nullable class_1309 tester, class_1309 target) {
        if (tester == target || !target.method_5805() || target.method_7325()
                || target instanceof class_1657 player && player.method_31549().field_7477) {
            return false;
        }
        if (this.field_28405 != null && !this.field_28405.test(target)) {
            return false;
        }
        if (tester != null) {
            if (this.field_33720 && !tester.method_18395(target)) {
                return false;
            }
            // Distance is not scaled by the target's sneaking or invisibility, and no teammate or
            // line-of-sight check follows, unlike the real test.
            double max = Math.max(this.field_18093, 2.0D);
            return this.field_18093 <= 0.0D || tester.method_5858(target) <= max * max;
        }
        return true;
    }
}
