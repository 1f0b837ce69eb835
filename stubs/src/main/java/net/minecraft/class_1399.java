// Stand-in for Minecraft's RevengeGoal (entity.ai.goal.RevengeGoal): targets whoever last hurt the mob.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
    private final Class<?>[] field_6637;
    private int field_6638;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        this.field_6637 = noRevengeTypes;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /**
     * The game also declines a player attacker when the universalAnger rule is on, and this has no
     * such check.
     */
    public boolean method_6264() {
        class_1309 attacker = this.field_6660.method_6065();
        if (attacker == null || this.field_6660.method_6117() == this.field_6638) {
            return false;
        }
        for (Class<?> type : this.field_6637) {
            if (type.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.method_6328(attacker, class_4051.field_18092);
    }

    public void method_6269() {
        this.field_6660.method_5980(this.field_6660.method_6065());
        this.field_6664 = this.field_6660.method_5968();
        this.field_6638 = this.field_6660.method_6117();
        super.method_6269();
    }
}
