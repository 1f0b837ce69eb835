// Stand-in for Minecraft's MobEntity (entity.mob.MobEntity): goals, target, navigation, move and look controls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1333 field_6206;
    protected class_1335 field_6207;
    protected class_1408 field_6189;
    @Nullable
    private class_1309 field_6199;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6206 = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6189 = this.method_5965(world);
        if (world != null && !world.field_9236) {
            this.method_5959();
        }
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0D).method_26868(class_5134.field_23722, 0.0D);
    }

    protected void method_5959() {
    }

    protected class_1408 method_5965(class_1937 world) {
        return new class_1408(this, world);
    }

    public class_1408 method_5942() {
        return this.field_6189;
    }

    public class_1333 method_5988() {
        return this.field_6206;
    }

    @Nullable
    public class_1309 method_5968() {
        return this.field_6199;
    }

    public void method_5980(@Nullable class_1309 target) {
        this.field_6199 = target;
    }

    public void method_5971() {
    }

    public boolean method_5934() {
        return false;
    }

    public int method_5978() {
        return 40;
    }

    @Nullable
    protected class_3414 method_5994() {
        return null;
    }

    public void method_5930(float forwardSpeed) {
        this.field_6250 = forwardSpeed;
    }

    public void method_6125(float movementSpeed) {
        super.method_6125(movementSpeed);
        this.method_5930(movementSpeed);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
            @Nullable class_1315 entityData, @Nullable class_2487 entityNbt) {
        // Returns the data untouched. Minecraft's version also gives a random follow-range bonus
        // and may make the mob left-handed.
        return entityData;
    }

    protected void method_6023() {
        if (this.method_5642() != null) {
            return;
        }
        this.field_6185.method_6275();
        this.field_6201.method_6275();
        this.field_6189.method_6360();
        this.field_6207.method_6240();
        this.field_6206.method_6231();
    }

    public boolean method_6121(class_1297 target) {
        // Uses the plain attribute values only. Minecraft also adds the held weapon's enchantment
        // damage, knockback and fire aspect.
        float damage = (float)this.method_26825(class_5134.field_23721);
        float knockback = (float)this.method_26825(class_5134.field_23722);
        boolean hit = target.method_5643(this.method_48923().method_48812(this), damage);
        if (hit) {
            if (knockback > 0.0F && target instanceof class_1309 living) {
                double yaw = Math.toRadians(this.method_36454());
                living.method_6005(knockback * 0.5F, Math.sin(yaw), -Math.cos(yaw));
                this.method_18799(this.method_18798().method_18805(0.6D, 1.0D, 0.6D));
            }
            this.method_5723(this, target);
            this.method_6114(target);
        }
        return hit;
    }

    public final class_1269 method_5688(class_1657 player, class_1268 hand) {
        return this.method_5805() ? this.method_5992(player, hand) : class_1269.field_5811;
    }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }
}
