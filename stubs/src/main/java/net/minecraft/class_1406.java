// Stand-in for Minecraft's AttackWithOwnerGoal (entity.ai.goal.AttackWithOwnerGoal): targets what the owner attacks.
package net.minecraft;

import java.util.EnumSet;

public class class_1406 extends class_1405 {
    private final class_1321 field_6666;
    private class_1309 field_6667;
    private int field_6665;

    public class_1406(class_1321 tameable) {
        super(tameable, false);
        this.field_6666 = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /**
     * The game also requires the mob's canAttackWithOwner check to pass for the target and owner,
     * and that is omitted here.
     */
    public boolean method_6264() {
        class_1309 owner = this.field_6666.method_35057();
        if (!this.field_6666.method_6181() || this.field_6666.method_24345() || owner == null) {
            return false;
        }
        this.field_6667 = owner.method_6052();
        return owner.method_6083() != this.field_6665 && this.method_6328(this.field_6667, class_4051.field_18092);
    }

    public void method_6269() {
        this.field_6660.method_5980(this.field_6667);
        class_1309 owner = this.field_6666.method_35057();
        if (owner != null) {
            this.field_6665 = owner.method_6083();
        }
        super.method_6269();
    }
}
