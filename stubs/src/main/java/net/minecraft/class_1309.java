// Stand-in for Minecraft's LivingEntity (entity.LivingEntity): health, attributes, damage and death, status effects, hands, movement.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private static final class_2940<Float> field_6247 = class_2945.method_12791(class_1309.class, class_2943.field_13320);
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> field_6280 = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    protected boolean field_6282;
    public float field_6212, field_6227, field_6250;
    public float field_6283, field_6241;
    private float field_6287;
    private int field_6228;
    public int field_6235, field_6254, field_6213;
    protected float field_6253;
    protected boolean field_6272;
    private class_1309 field_6274;
    private int field_6230;
    private class_1309 field_6236;
    private int field_6270;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        if (defaults == null) throw new IllegalStateException("No default attributes registered for " + type);
        defaults.field_23713.forEach((a, d) -> {
            class_1324 i = new class_1324(a, x -> {});
            i.method_6192(d.method_6201());
            attributes.put(a, i);
        });
        method_6033(method_6063());
    }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    @Override
    protected void method_5693() { field_6011.method_12784(field_6247, 1.0F); }

    public class_1324 method_5996(class_1320 attribute) { return attributes.get(attribute); }

    public double method_26825(class_1320 attribute) {
        class_1324 i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.method_26830());
        return i.method_6194();
    }

    public float method_6032() { return field_6011.method_12789(field_6247); }

    public float method_6063() { return (float) method_26825(class_5134.field_23716); }

    public void method_6033(float health) { field_6011.method_12778(field_6247, Math.max(0.0F, Math.min(health, method_6063()))); }

    public void method_6025(float amount) {
        float h = method_6032();
        if (h > 0.0F) method_6033(h + amount);
    }

    public boolean method_29504() { return method_6032() <= 0.0F; }

    @Override
    public boolean method_5805() { return !method_31481() && method_6032() > 0.0F; }

    public boolean method_33190() { return true; }

    public boolean method_18395(class_1309 target) { return target.method_33190(); }

    public boolean method_5679(class_1282 source) { return method_31481(); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Unlike Minecraft, armor, protection enchantments, Resistance, absorption and shield
        // blocking never reduce the amount, and no hurt or death sound plays.
        if (method_5679(source) || method_37908().field_9236 || method_29504() || amount <= 0.0F) return false;
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= field_6253) return false;
            method_6074(source, amount - field_6253);
            field_6253 = amount;
            fresh = false;
        } else {
            field_6253 = amount;
            field_6008 = 20;
            method_6074(source, amount);
            field_6254 = 10;
            field_6235 = field_6254;
        }
        class_1297 attacker = source.method_5529();
        if (attacker instanceof class_1309 living) method_6015(living);
        if (fresh && attacker != null) {
            double dx = attacker.method_23317() - method_23317(), dz = attacker.method_23321() - method_23321();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (Math.random() - Math.random()) * 0.01;
                dz = (Math.random() - Math.random()) * 0.01;
            }
            method_6005(0.4F, dx, dz);
        }
        if (method_29504()) method_6078(source);
        return true;
    }

    protected void method_6074(class_1282 source, float amount) {
        if (!method_5679(source) && amount != 0.0F) method_6033(method_6032() - amount);
    }

    public void method_6078(class_1282 source) {
        // Only marks the entity dead. Minecraft's version also drops loot and experience and
        // credits the killer.
        if (!method_31481() && !field_6272) field_6272 = true;
    }

    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().field_9236 && !method_31481()) method_5650(class_5529.field_26998);
    }

    public void method_6005(double strength, double x, double z) {
        strength *= 1.0 - method_26825(class_5134.field_23718);
        if (strength <= 0.0) return;
        field_6007 = true;
        class_243 v = method_18798();
        class_243 d = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2.0 - d.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2.0 + strength) : v.field_1351, v.field_1350 / 2.0 - d.field_1350);
    }

    public class_1309 method_6065() { return field_6274; }

    public void method_6015(class_1309 attacker) {
        field_6274 = attacker;
        field_6230 = field_6012;
    }

    public int method_6117() { return field_6230; }

    public class_1309 method_6052() { return field_6236; }

    public int method_6083() { return field_6270; }

    public void method_6114(class_1297 target) {
        field_6236 = target instanceof class_1309 l ? l : null;
        field_6270 = field_6012;
    }

    public boolean method_6121(class_1297 target) {
        method_6114(target);
        return false;
    }

    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        int i = method_23329(fallDistance, damageMultiplier);
        if (i <= 0) return false;
        method_5643(source, i);
        return true;
    }

    protected int method_23329(float fallDistance, float damageMultiplier) {
        // Jump Boost is not subtracted here, unlike Minecraft, which lowers the threshold by its
        // amplifier plus one. So a fall of 5.5 blocks with multiplier 1 always gives ceil(2.5) =
        // 3.
        return (int) Math.ceil((fallDistance - 3.0F) * damageMultiplier);
    }

    public boolean method_6092(class_1293 effect) {
        // Only stores or merges the instance. Minecraft also refuses effects the entity cannot
        // have and applies the effect's attribute modifiers on adding and removing, which never
        // happens in this stub.
        class_1293 old = field_6280.get(effect.method_5579());
        if (old == null) {
            field_6280.put(effect.method_5579(), effect);
            return true;
        }
        return old.method_5590(effect);
    }

    public class_1293 method_6112(class_1291 effect) { return field_6280.get(effect); }

    public boolean method_6059(class_1291 effect) { return field_6280.containsKey(effect); }

    public boolean method_6016(class_1291 effect) { return field_6280.remove(effect) != null; }

    public Collection<class_1293> method_6026() { return field_6280.values(); }

    /**
     * Only counts durations down, so no effect acts each tick here. In Minecraft, poison,
     * regeneration and other effects apply during this pass.
     */
    protected void method_6050() {
        for (Iterator<class_1293> it = field_6280.values().iterator(); it.hasNext(); ) {
            class_1293 e = it.next();
            if (!e.method_48559() && e.method_5588() <= 0) it.remove();
        }
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }

    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack); }

    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    public void method_6104(class_1268 hand) {}

    public boolean method_6113() { return false; }

    protected class_3414 method_6011(class_1282 source) { return null; }

    protected class_3414 method_6002() { return null; }

    public float method_6017() { return (field_5974.method_43057() - field_5974.method_43057()) * 0.2F + 1.0F; }

    @Override
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0) field_6008--;
        if (method_29504()) method_6108();
        if (field_6274 != null && (!field_6274.method_5805() || field_6012 - field_6230 > 100)) field_6274 = null;
        method_6050();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_31481()) method_6007();
    }

    @Override
    public void method_5842() {
        super.method_5842();
        method_38785();
    }

    protected void method_6023() {}

    public void method_6007() {
        if (field_6228 > 0) field_6228--;
        class_243 v = method_18798();
        method_18800(Math.abs(v.field_1352) < 0.003 ? 0 : v.field_1352, Math.abs(v.field_1351) < 0.003 ? 0 : v.field_1351, Math.abs(v.field_1350) < 0.003 ? 0 : v.field_1350);
        if (!method_37908().field_9236) method_6023();
        if (field_6282) {
            if (method_24828() && field_6228 == 0) {
                method_6043();
                field_6228 = 10;
            }
        } else field_6228 = 0;
        class_243 input = new class_243(field_6212, field_6227, field_6250);
        if (method_5642() instanceof class_1657 player && method_5805()) method_49483(player, input);
        else method_6091(input);
    }

    public void method_6100(boolean jumping) { field_6282 = jumping; }

    protected void method_6043() {
        class_243 v = method_18798();
        // Always 0.42 here. Jump Boost, block jump factors and the forward push of a sprint jump,
        // all applied by Minecraft, are left out.
        method_18800(v.field_1352, 0.42F, v.field_1350);
        field_6007 = true;
    }

    private void method_49483(class_1657 player, class_243 input) {
        class_243 controlled = method_49482(player, input);
        method_49481(player, controlled);
        method_6125(method_49485(player));
        method_6091(controlled);
    }

    protected class_243 method_49482(class_1657 controllingPlayer, class_243 movementInput) { return movementInput; }

    protected void method_49481(class_1657 controllingPlayer, class_243 movementInput) {}

    protected float method_49485(class_1657 controllingPlayer) { return method_6029(); }

    public float method_6029() { return field_6287; }

    public void method_6125(float movementSpeed) { field_6287 = movementSpeed; }

    protected float method_49484() { return method_5642() instanceof class_1657 ? method_6029() * 0.1F : 0.02F; }

    // Ground travel as vanilla on a plain block (slipperiness 0.6): accelerate along yaw, move, then gravity and drag.
    public void method_6091(class_243 movementInput) {
        // Fluids, elytra gliding and Levitation, which Minecraft's travel handles, have no branch
        // here.
        double gravity = 0.08;
        if (method_18798().field_1351 <= 0.0 && method_6059(class_1294.field_5906)) {
            gravity = 0.01;
            method_38785();
        }
        float friction = method_24828() ? 0.6F * 0.91F : 0.91F;
        method_5724(method_24828() ? method_6029() : method_49484(), movementInput);
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double y = method_5740() ? v.field_1351 : v.field_1351 - gravity;
        method_18800(v.field_1352 * friction, y * 0.98F, v.field_1350 * friction);
    }

    public void method_5724(float speed, class_243 input) {
        double l = input.method_1027();
        if (l < 1.0E-7) return;
        class_243 m = (l > 1.0 ? input.method_1029() : input).method_1021(speed);
        double s = Math.sin(Math.toRadians(method_36454())), c = Math.cos(Math.toRadians(method_36454()));
        method_18799(method_18798().method_1031(m.field_1352 * c - m.field_1350 * s, m.field_1351, m.field_1350 * c + m.field_1352 * s));
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only these three values are saved. Active effects, attributes and absorption, which
        // Minecraft also stores, are lost over a save and load.
        nbt.method_10548("Health", method_6032());
        nbt.method_10569("HurtTime", field_6235);
        nbt.method_10569("DeathTime", field_6213);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        if (nbt.method_10545("Health")) method_6033(nbt.method_10583("Health"));
        field_6235 = nbt.method_10550("HurtTime");
        field_6213 = nbt.method_10550("DeathTime");
    }
}
