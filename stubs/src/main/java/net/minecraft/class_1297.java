// Stand-in for Minecraft's Entity (entity.Entity): position, velocity, riding, NBT hooks, removal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements class_2165 {
    private final class_1299<?> type;
    private class_1937 field_6002;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    protected UUID field_6021 = UUID.randomUUID();
    private class_243 field_22467 = class_243.field_1353;
    private class_243 field_18276 = class_243.field_1353;
    private class_238 field_6005;
    public double field_6014, field_6036, field_5969;
    private float field_6031, field_5965;
    private class_4048 field_18065;
    private float field_18066;
    private boolean field_5952;
    public boolean field_5976, field_5992;
    public float field_6017;
    public boolean field_6007;
    public boolean field_5985;
    public int field_6012;
    public int field_6008;
    private int field_5956;
    protected int field_5951;
    private boolean noGravity, sneaking, sprinting;
    private class_2561 customName;
    private final List<class_1297> field_5979 = new ArrayList<>();
    private class_1297 field_6034;
    private class_5529 field_26995;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.field_6002 = world;
        this.field_18065 = type.method_18386();
        this.field_6011 = new class_2945(this);
        this.method_5693();
        this.method_5814(0.0, 0.0, 0.0);
        this.field_18066 = method_18378(class_4050.field_18076, field_18065);
    }

    protected void method_5693() {}

    protected void method_5749(class_2487 nbt) {}

    protected void method_5652(class_2487 nbt) {}

    public void method_5773() { method_5670(); }

    /**
     * Only records the previous position, counts age, drops a removed vehicle, cools the riding
     * cooldown and burns. Minecraft's base tick also handles water, lava, portals and falling out
     * of the world, and none of that happens in this stub.
     */
    public void method_5670() {
        field_6014 = method_23317();
        field_6036 = method_23318();
        field_5969 = method_23321();
        field_6012++;
        if (method_5765() && field_6034.method_31481()) method_5848();
        if (field_5951 > 0) field_5951--;
        if (field_5956 > 0 && !field_6002.field_9236) {
            if (field_5956 % 20 == 0) method_5643(method_48923().method_48813(), 1.0F);
            field_5956--;
        }
    }

    public void method_5842() {
        method_18799(class_243.field_1353);
        method_5773();
        if (method_5765()) field_6034.method_24201(this);
    }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return field_6002; }

    public UUID method_5667() { return field_6021; }

    public void method_5826(UUID uuid) { field_6021 = uuid; }

    public String method_5845() { return field_6021.toString(); }

    public void method_5665(class_2561 name) { customName = name; }

    /**
     * Ignores the argument, so the name is never shown above the entity in this stub. Minecraft
     * stores this flag and saves it with the entity.
     */
    public void method_5880(boolean visible) { }

    public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }

    public class_243 method_19538() { return field_22467; }

    public double method_23317() { return field_22467.field_1352; }

    public double method_23318() { return field_22467.field_1351; }

    public double method_23321() { return field_22467.field_1350; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(method_23317()), (int) Math.floor(method_23318()), (int) Math.floor(method_23321()));
    }

    public void method_5814(double x, double y, double z) {
        field_22467 = new class_243(x, y, z);
        field_6005 = field_18065.method_30231(x, y, z);
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        method_36456(yaw);
        method_36457(Math.max(-90.0F, Math.min(90.0F, pitch)));
    }

    public class_238 method_5829() { return field_6005; }

    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }

    public void method_18382() {
        field_18065 = method_18377(class_4050.field_18076);
        field_18066 = method_18378(class_4050.field_18076, field_18065);
        method_5814(method_23317(), method_23318(), method_23321());
    }

    protected float method_18378(class_4050 pose, class_4048 dimensions) { return dimensions.field_18068 * 0.85F; }

    public float method_17681() { return field_18065.field_18067; }

    public float method_17682() { return field_18065.field_18068; }

    public double method_23320() { return method_23318() + field_18066; }

    public class_243 method_33571() { return new class_243(method_23317(), method_23320(), method_23321()); }

    public class_243 method_18798() { return field_18276; }

    public void method_18799(class_243 velocity) { field_18276 = velocity; }

    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }

    public float method_36454() { return field_6031; }

    public float method_36455() { return field_5965; }

    public void method_36456(float yaw) { field_6031 = yaw; }

    public void method_36457(float pitch) { field_5965 = pitch; }

    public void method_5710(float yaw, float pitch) {
        method_36456(yaw % 360.0F);
        method_36457(pitch % 360.0F);
    }

    public class_243 method_5720() { return method_5631(field_5965, field_6031); }

    protected final class_243 method_5631(float pitch, float yaw) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public boolean method_24828() { return field_5952; }

    public void method_24830(boolean onGround) { field_5952 = onGround; }

    public boolean method_5740() { return noGravity; }

    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public boolean method_5715() { return sneaking; }

    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    public boolean method_5624() { return sprinting; }

    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    public boolean method_7325() { return false; }

    /**
     * Ignores the argument, so entities never become invisible in this stub, unlike Minecraft,
     * which sets an entity flag.
     */
    public void method_5648(boolean invisible) { }

    public boolean method_5863() { return false; }

    public boolean method_31746() { return field_26995 == null; }

    public boolean method_48155() { return false; }

    public int method_20802() { return field_5956; }

    public void method_20803(int fireTicks) { field_5956 = fireTicks; }

    public double method_5858(class_1297 e) { return method_5649(e.method_23317(), e.method_23318(), e.method_23321()); }

    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }

    public double method_5649(double x, double y, double z) {
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // Moves by the vector; full blocks that are neither air nor replaceable stop it, axis by axis (Y, then X, then Z).
    public void method_5784(class_1313 movementType, class_243 movement) {
        // Unlike Minecraft, block collision shapes, stepping up onto low ledges, other entities
        // and the world border play no part, and the movement type is ignored. Any cell holding a
        // block that is neither air nor replaceable counts as solid.
        class_238 b = field_6005;
        double dy = clip(b, 1, movement.field_1351);
        b = b.method_989(0, dy, 0);
        double dx = clip(b, 0, movement.field_1352);
        b = b.method_989(dx, 0, 0);
        double dz = clip(b, 2, movement.field_1350);
        method_5814(method_23317() + dx, method_23318() + dy, method_23321() + dz);
        field_5976 = dx != movement.field_1352 || dz != movement.field_1350;
        field_5992 = dy != movement.field_1351;
        method_24830(field_5992 && movement.field_1351 < 0.0);
        fall(dy, field_5952);
        class_243 v = field_18276;
        if (field_5976 || field_5992) method_18800(dx != movement.field_1352 ? 0 : v.field_1352, field_5992 ? 0 : v.field_1351, dz != movement.field_1350 ? 0 : v.field_1350);
    }

    private double clip(class_238 b, int axis, double d) {
        if (d == 0.0) return 0.0;
        double[] min = {b.field_1323, b.field_1322, b.field_1321}, max = {b.field_1320, b.field_1325, b.field_1324};
        int[] lo = new int[3], hi = new int[3];
        for (int i = 0; i < 3; i++) {
            lo[i] = (int) Math.floor(min[i] + 1.0E-7);
            hi[i] = (int) Math.floor(max[i] - 1.0E-7);
        }
        if (d > 0) { lo[axis] = (int) Math.floor(max[axis] - 1.0E-7) + 1; hi[axis] = (int) Math.floor(max[axis] + d - 1.0E-7); }
        else { hi[axis] = (int) Math.floor(min[axis] + 1.0E-7) - 1; lo[axis] = (int) Math.floor(min[axis] + d + 1.0E-7); }
        for (int x = lo[0]; x <= hi[0]; x++)
            for (int y = lo[1]; y <= hi[1]; y++)
                for (int z = lo[2]; z <= hi[2]; z++) {
                    class_2680 s = field_6002.method_8320(new class_2338(x, y, z));
                    if (s.method_26215() || s.method_45474()) continue;
                    int c = axis == 0 ? x : axis == 1 ? y : z;
                    d = d > 0 ? Math.min(d, c - max[axis]) : Math.max(d, c + 1 - min[axis]);
                }
        return d;
    }

    private void fall(double heightDifference, boolean onGround) {
        if (onGround) {
            if (field_6017 > 0.0F) method_5747(field_6017, 1.0F, method_48923().method_48827());
            method_38785();
        } else if (heightDifference < 0.0) field_6017 -= (float) heightDifference;
    }

    /**
     * Always false here. Unlike Minecraft's version, it does not pass the fall on to passengers.
     */
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    public void method_38785() { field_6017 = 0.0F; }

    protected void method_5712(class_2338 pos, class_2680 state) {}

    /**
     * The body is empty, so no sound plays in this stub. Minecraft plays it at the entity's
     * position unless the entity is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {}

    public boolean method_5643(class_1282 source, float amount) { return false; }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public void method_5723(class_1309 attacker, class_1297 target) {}

    public class_8109 method_48923() { return field_6002.method_48963(); }

    public MinecraftServer method_5682() { return field_6002.method_8503(); }

    protected int method_5691() { return 0; }

    public boolean method_5687(int level) { return method_5691() >= level; }

    public class_2168 method_5671() {
        return new class_2168(this, (class_3218) field_6002, method_5691(), method_5477().getString(), method_5682(), this);
    }

    @Override
    public void method_43496(class_2561 message) {}

    public void method_5837(class_3222 player) {}

    public void method_5742(class_3222 player) {}

    public List<class_1297> method_5685() { return List.copyOf(field_5979); }

    public class_1297 method_31483() { return field_5979.isEmpty() ? null : field_5979.get(0); }

    public boolean method_5626(class_1297 e) { return field_5979.contains(e); }

    public boolean method_5782() { return !field_5979.isEmpty(); }

    public class_1297 method_5854() { return field_6034; }

    public boolean method_5765() { return method_5854() != null; }

    public class_1309 method_5642() { return null; }

    public boolean method_5804(class_1297 vehicle) { return method_5873(vehicle, false); }

    public boolean method_5873(class_1297 vehicle, boolean force) {
        if (vehicle == field_6034) return false;
        for (class_1297 e = vehicle; e.field_6034 != null; e = e.field_6034) if (e.field_6034 == this) return false;
        if (!force && (!method_5860(vehicle) || !vehicle.method_5818(this))) return false;
        if (method_5765()) method_5848();
        field_6034 = vehicle;
        vehicle.method_5627(this);
        return true;
    }

    protected boolean method_5860(class_1297 vehicle) { return !method_5715() && field_5951 <= 0; }

    protected boolean method_5818(class_1297 passenger) { return field_5979.isEmpty(); }

    protected void method_5627(class_1297 passenger) {
        if (passenger.method_5854() != this) throw new IllegalStateException("Use x.startRiding(y), not y.addPassenger(x)");
        if (!field_6002.field_9236 && passenger instanceof class_1657 && !(method_31483() instanceof class_1657)) field_5979.add(0, passenger);
        else field_5979.add(passenger);
    }

    protected void method_5793(class_1297 passenger) {
        if (passenger.field_6034 == this) throw new IllegalStateException("Use x.stopRiding(y), not y.removePassenger(x)");
        field_5979.remove(passenger);
        passenger.field_5951 = 60;
    }

    public void method_5848() { method_29239(); }

    public void method_29239() {
        if (field_6034 != null) {
            class_1297 v = field_6034;
            field_6034 = null;
            v.method_5793(this);
        }
    }

    public void method_24201(class_1297 passenger) { method_5865(passenger, class_1297::method_5814); }

    protected void method_5865(class_1297 passenger, class_4738 positionUpdater) {
        if (!method_5626(passenger)) return;
        positionUpdater.accept(passenger, method_23317(), method_23318() + method_5621() + passenger.method_5678(), method_23321());
    }

    public double method_5621() { return field_18065.field_18068 * 0.75; }

    public double method_5678() { return 0.0; }

    public void method_5650(class_5529 reason) { method_31745(reason); }

    public final void method_31745(class_5529 reason) {
        if (field_26995 == null) field_26995 = reason;
        if (field_26995.method_31486()) method_5848();
        method_5685().forEach(class_1297::method_5848);
    }

    public void method_31472() { method_5650(class_5529.field_26999); }

    public void method_5768() { method_5650(class_5529.field_26998); }

    public boolean method_31481() { return field_26995 != null; }

    public boolean method_5805() { return !method_31481(); }

    /**
     * Only UUID, NoGravity and Fire are written before the subclass hook. Minecraft also saves
     * position, motion, rotation, fall distance, custom name and more, so those do not survive a
     * save and load here.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", field_6021);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10569("Fire", field_5956);
        method_5652(nbt);
        return nbt;
    }

    /**
     * Reads back only the three keys written above. Position, rotation and custom name stay as
     * they were, unlike Minecraft's read.
     */
    public void method_5651(class_2487 nbt) {
        if (nbt.method_25928("UUID")) field_6021 = nbt.method_25926("UUID");
        method_5875(nbt.method_10577("NoGravity"));
        field_5956 = nbt.method_10550("Fire");
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "', x=" + method_23317() + ", y=" + method_23318() + ", z=" + method_23321() + "]";
    }

    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }

    public enum class_5529 {
        field_26998, field_26999;

        public boolean method_31486() { return true; }
    }
}
