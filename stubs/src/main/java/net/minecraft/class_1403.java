// Stand-in for Minecraft's TrackOwnerAttackerGoal (entity.ai.goal.TrackOwnerAttackerGoal): targets the owner's attacker.
package net.minecraft;

import java.util.EnumSet;

public class class_1403 extends class_1405 {
    private final class_1321 field_6654;
    private class_1309 field_6655;
    private int field_6653;

    public class_1403(class_1321 tameable) {
        super(tameable, false);
        this.field_6654 = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    /**
     * The game also requires the mob's canAttackWithOwner check to pass for the attacker and
     * owner, and that is omitted here.
     */
    public boolean method_6264() {
        class_1309 owner = this.field_6654.method_35057();
        if (!this.field_6654.method_6181() || this.field_6654.method_24345() || owner == null) {
            return false;
        }
        this.field_6655 = owner.method_6065();
        return owner.method_6117() != this.field_6653 && this.method_6328(this.field_6655, class_4051.field_18092);
    }

    public void method_6269() {
        this.field_6660.method_5980(this.field_6655);
        class_1309 owner = this.field_6654.method_35057();
        if (owner != null) {
            this.field_6653 = owner.method_6117();
        }
        super.method_6269();
    }
}
