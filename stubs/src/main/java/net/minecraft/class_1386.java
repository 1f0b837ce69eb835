// Stand-in for Minecraft's SitGoal (entity.ai.goal.SitGoal): a tamed, sitting mob stays put.
package net.minecraft;

import java.util.EnumSet;

public class class_1386 extends class_1352 {
    private final class_1321 field_6597;

    public class_1386(class_1321 tameable) {
        this.field_6597 = tameable;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407, class_1352.class_4134.field_18405));
    }

    public boolean method_6266() {
        return this.field_6597.method_24345();
    }

    /**
     * The game also refuses to start while the mob is in water or a bubble column, and that check
     * is absent here.
     */
    public boolean method_6264() {
        if (!this.field_6597.method_6181() || !this.field_6597.method_24828()) {
            return false;
        }
        class_1309 owner = this.field_6597.method_35057();
        if (owner == null) {
            return true;
        }
        return (this.field_6597.method_5858(owner) >= 144.0D || owner.method_6065() == null) && this.field_6597.method_24345();
    }

    public void method_6269() {
        this.field_6597.method_5942().method_6340();
        this.field_6597.method_6179(true);
    }

    public void method_6270() {
        this.field_6597.method_6179(false);
    }
}
