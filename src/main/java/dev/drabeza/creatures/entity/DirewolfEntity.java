/*
 * Defines a tameable, rideable mob that keeps a three-way mode (sit, follow, kill), a coat index
 * and a sleep flag in synced entity data, and drives them through player interaction, a
 * server-side per-tick update and AI goals. Handing over ModItems.DIREWOLF_BONE makes the player
 * the owner. After that, the owner cycles modes by sneaking while interacting and mounts by
 * interacting normally. A mounted owner steers the mob and the public performRider methods bite,
 * lunge or jump. When unmounted, the goals choose targets (class_1588 entities only in kill mode),
 * bite at close range and launch a homing lunge from mid range. The lunge is shared state:
 * startLunge sets it, method_6007 steers it, strikes once and ends it on landing, and a cooldown
 * then blocks the next one, while GeckoLib controllers read the synced flags to pick animations.
 */
package dev.drabeza.creatures.entity;

import dev.drabeza.creatures.item.ModItems;

import java.util.EnumSet;

import net.minecraft.class_1266;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1315;
import net.minecraft.class_1321;
import net.minecraft.class_1347;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1374;
import net.minecraft.class_1376;
import net.minecraft.class_1386;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1403;
import net.minecraft.class_1406;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1924;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_6024;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Extends class_1321 for the owned state and implements GeoEntity, whose two required members are
 * registerControllers and getAnimatableInstanceCache further down. The MODE_* and COAT_* values
 * are the exact integers kept in the synced data and in NBT.
 */
public class DirewolfEntity extends class_1321 implements GeoEntity {
    /**
     * Modes cycle in numeric order through cycleMode, and method_5749 clamps loaded values to
     * MODE_SIT..MODE_KILL, so a new mode needs both places changed.
     */
    public static final int MODE_SIT = 0;
    public static final int MODE_FOLLOW = 1;
    public static final int MODE_KILL = 2;
    public static final int COAT_BLACK = 0;
    public static final int COAT_SILVER = 1;
    /**
     * Passed as the bound for the random coat roll in method_5943, while method_5749 clamps loaded
     * coats to COAT_BLACK..COAT_SILVER, so adding a coat means changing that clamp as well as this
     * count.
     */
    public static final int COAT_COUNT = 2;

    /**
     * Synced keys registered for this class; each gets its starting value in method_5693 and is
     * read back through getMode, getCoat and method_6113.
     */
    private static final class_2940<Integer> MODE =
        class_2945.method_12791(DirewolfEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> SLEEPING =
        class_2945.method_12791(DirewolfEntity.class, class_2943.field_13323);
    private static final class_2940<Integer> COAT =
        class_2945.method_12791(DirewolfEntity.class, class_2943.field_13327);

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("Idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("Walk");
    private static final RawAnimation SPRINT = RawAnimation.begin().thenLoop("Sprint");
    private static final RawAnimation SIT = RawAnimation.begin().thenPlayAndHold("Sit");
    private static final RawAnimation SLEEP = RawAnimation.begin().thenLoop("Sleep");

    private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Squared distances avoid square roots: 9.0 and 100.0 mean the goal lunges only at targets 3
     * to 10 blocks away, and the strike lands once the target is within 3 blocks.
     */
    private static final double LUNGE_MIN_RANGE_SQUARED = 9.0D;
    private static final double LUNGE_MAX_RANGE_SQUARED = 100.0D;
    private static final double LUNGE_STRIKE_RANGE_SQUARED = 9.0D;
    private static final double LUNGE_HOMING_STRENGTH = 0.15D;
    /**
     * Counted down once per server-side method_6007 call and reset to this value whenever a lunge
     * ends.
     */
    private static final int LUNGE_COOLDOWN_TICKS = 160;
    private static final int RIDER_BITE_COOLDOWN_TICKS = 10;
    /**
     * Equals 0.05 squared, so a position change of 0.05 or less since the previous tick counts as
     * standing still in updateSleepState.
     */
    private static final double IDLE_MOVE_EPSILON_SQUARED = 0.0025D;
    private static final int IDLE_SLEEP_TICKS = 600;
    private static final double WALK_SPEED_MULTIPLIER = 1.0D;
    private static final double LUNGE_HORIZONTAL_VELOCITY = 0.55D;
    private static final double LUNGE_VERTICAL_VELOCITY = 0.55D;
    private static final double JUMP_HORIZONTAL_VELOCITY = 0.522D;
    private static final double JUMP_VERTICAL_VELOCITY = 0.803D;

    /**
     * Runtime lunge and idle state shared between the goals and method_6007; method_5652 writes
     * none of these fields, so they hold their initial values after a load.
     */
    private boolean lunging;
    /**
     * Set once the strike fires, so one lunge damages its target at most once even though the
     * target stays inside strike range for several ticks.
     */
    private boolean lungeStruck;
    private int lungeCooldown;
    @Nullable
    private class_1309 lungeTarget;
    private int riderBiteCooldown;
    private int idleTicks;

    public DirewolfEntity(class_1299<? extends class_1321> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Two of these base values are read again in this class: the field_23719 entry (0.225) is the
     * riding speed base in method_49485, and the field_23721 entry (20.0) is scaled by 1.5 in
     * performLungeStrike.
     */
    public static class_5132.class_5133 createDirewolfAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 100.0D)
            .method_26868(class_5134.field_23719, 0.225D)
            .method_26868(class_5134.field_23721, 20.0D)
            .method_26868(class_5134.field_23724, 6.0D)
            .method_26868(class_5134.field_23717, 48.0D);
    }

    /**
     * Starting values are follow mode, not sleeping and the black coat; method_5943 later replaces
     * the coat with a random roll before calling the superclass.
     */
    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(MODE, MODE_FOLLOW);
        this.field_6011.method_12784(SLEEPING, false);
        this.field_6011.method_12784(COAT, COAT_BLACK);
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
            @Nullable class_1315 entityData, @Nullable class_2487 entityNbt) {
        // Pick a random coat on spawn
        this.field_6011.method_12778(COAT, world.method_8409().method_43048(COAT_COUNT));
        return super.method_5943(world, difficulty, spawnReason, entityData, entityNbt);
    }

    /**
     * Only mode and coat are written; the sleep flag and all lunge and cooldown counters are
     * rebuilt at runtime.
     */
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("DirewolfMode", this.getMode());
        nbt.method_10569("DirewolfCoat", this.getCoat());
    }

    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Each key is read only when present, so data saved without it keeps the defaults from
        // method_5693, and out-of-range values are pulled into range, e.g. a stored mode of 7
        // loads as MODE_KILL and a coat of -1 as COAT_BLACK.
        if (nbt.method_10545("DirewolfMode")) {
            this.field_6011.method_12778(MODE, class_3532.method_15340(nbt.method_10550("DirewolfMode"), MODE_SIT, MODE_KILL));
        }
        if (nbt.method_10545("DirewolfCoat")) {
            this.field_6011.method_12778(COAT, class_3532.method_15340(nbt.method_10550("DirewolfCoat"), COAT_BLACK, COAT_SILVER));
        }
    }

    public int getMode() {
        return this.field_6011.method_12789(MODE);
    }

    public int getCoat() {
        return this.field_6011.method_12789(COAT);
    }

    /**
     * Sets both sitting-related flags from whether the mode is MODE_SIT, stops the current path
     * and clears the attack target. Clearing the target matters because the bite and lunge goals
     * run only while method_5968 returns a live target, so a mode change drops any chase in
     * progress.
     */
    private void setMode(int mode) {
        this.field_6011.method_12778(MODE, mode);
        boolean sitting = mode == MODE_SIT;
        this.method_24346(sitting);
        this.method_6179(sitting);
        this.field_6189.method_6340();
        this.method_5980(null);
    }

    private void cycleMode(class_1657 player) {
        // Modulo 3 wraps the cycle: follow (1) goes to kill (2), kill goes to sit (3 % 3 = 0), and
        // sit goes back to follow.
        int next = (this.getMode() + 1) % 3;
        this.setMode(next);
        String message;
        switch (next) {
            case MODE_SIT -> message = "Direwolf: Sit";
            case MODE_KILL -> message = "Direwolf: Kill (will hunt nearby hostiles)";
            default -> message = "Direwolf: Follow";
        }
        player.method_7353(class_2561.method_43470(message), true);
    }

    /**
     * Lower numbers take precedence in each selector: lunge (3) outranks bite (4), which outranks
     * following (5), so a live target interrupts following whenever those goals need the same
     * controls.
     */
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(1, new class_1374(this, 1.5D));
        this.field_6201.method_6277(2, new class_1386(this));
        this.field_6201.method_6277(3, new LungeAttackGoal());
        this.field_6201.method_6277(4, new DirewolfBiteGoal());
        this.field_6201.method_6277(5, new DirewolfFollowGoal());
        this.field_6201.method_6277(6, new class_1394(this, WALK_SPEED_MULTIPLIER));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(7, new class_1376(this));

        this.field_6185.method_6277(1, new class_1403(this));
        this.field_6185.method_6277(2, new class_1406(this));
        this.field_6185.method_6277(3, new class_1399(this));
        // This target goal accepts class_1588 candidates only while the mode is MODE_KILL; the
        // mode is read per candidate, so switching modes takes effect without rebuilding the
        // goals.
        this.field_6185.method_6277(4, new class_1400<>(this, class_1588.class, true, target -> this.getMode() == MODE_KILL));
    }

    /**
     * Mode cycling and mounting need the interacting player to be the owner; anyone else falls
     * through to the superclass, and a bone on an unowned mob makes the player its owner and
     * forces sit mode.
     */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // On the client nothing changes; the branch only predicts the outcome, so the hand result
        // matches what the server branch below does for owners, owned mobs and bone holders.
        if (this.method_37908().field_9236) {
            boolean accepted = this.method_6171(player) || this.method_6181()
                || stack.method_31574(ModItems.DIREWOLF_BONE) && !this.method_6181();
            return accepted ? class_1269.field_21466 : class_1269.field_5811;
        }

        if (!this.method_6181()) {
            if (stack.method_31574(ModItems.DIREWOLF_BONE)) {
                // Players with the field_7477 ability flag keep the bone; everyone else loses one
                // from the stack.
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }

                // The owner is set before setMode, so the sit flags are applied to an already
                // owned mob.
                this.method_6170(player);
                this.setMode(MODE_SIT);
                this.method_37908().method_8421(this, class_6024.field_30032);
                return class_1269.field_5812;
            }

            return super.method_5992(player, hand);
        }

        if (!this.method_6171(player)) {
            return super.method_5992(player, hand);
        }

        // Sneaking owners change mode instead of mounting; cycleMode shows the new mode to that
        // player.
        if (player.method_5715()) {
            this.cycleMode(player);
            return class_1269.field_5812;
        }

        // Mounting is allowed only while no passenger is aboard, and the mode is forced to follow
        // first so the sit flags are cleared before the owner climbs on.
        if (!this.method_5782()) {
            this.setMode(MODE_FOLLOW);
            player.method_5804(this);
            return class_1269.field_21466;
        }

        // Reached when the owner interacts without sneaking while a passenger is already aboard.
        return class_1269.field_5811;
    }

    public class_1924 method_48926() {
        return this.method_37908();
    }

    /**
     * Only a passenger that is a player and the owner controls movement; any other passenger
     * yields null, so method_6091 takes its plain branch and that rider cannot steer.
     */
    @Nullable
    public class_1309 method_5642() {
        class_1297 passenger = this.method_31483();
        if (passenger instanceof class_1657 player && this.method_6171(player)) {
            return player;
        }

        return null;
    }

    /**
     * Strafing input is halved, forward input passes through and the vertical part is always zero,
     * e.g. sideways 1.0 and forward 1.0 give (0.5, 0, 1.0).
     */
    protected class_243 method_49482(class_1657 controllingPlayer, class_243 movementInput) {
        float sideways = controllingPlayer.field_6212 * 0.5F;
        float forward = controllingPlayer.field_6250;
        return new class_243(sideways, 0.0D, forward);
    }

    /**
     * Sprinting riders get 1.6 times the speed attribute: with the base 0.225 that is 0.36,
     * otherwise 0.225.
     */
    protected float method_49485(class_1657 controllingPlayer) {
        float base = (float)this.method_26825(class_5134.field_23719);
        return controllingPlayer.method_5624() ? base * 1.6F : base;
    }

    /**
     * With a controlling owner the mob takes the rider's yaw, half the rider's pitch, aligns body
     * and head yaw to it and sets its speed from method_49485; all of this happens before the
     * super call, which then moves the mob.
     */
    public void method_6091(class_243 movementInput) {
        if (this.method_5642() instanceof class_1657 rider) {
            this.method_36456(rider.method_36454());
            this.method_36457(rider.method_36455() * 0.5F);
            this.method_5710(this.method_36454(), this.method_36455());
            this.field_6283 = this.method_36454();
            this.field_6241 = this.field_6283;
            this.method_6125(this.method_49485(rider));
            super.method_6091(movementInput);
        } else {
            super.method_6091(movementInput);
        }
    }

    /**
     * Animation and sound run only when the inherited attack reports a hit, so missed bites from
     * the bite goal or performRiderBite stay silent.
     */
    public boolean method_6121(class_1297 target) {
        boolean hit = super.method_6121(target);
        if (hit) {
            this.triggerAnim("action", "attack");
            this.method_5783(class_3417.field_14575, 1.0F, 0.85F);
        }
        return hit;
    }

    /**
     * Server-side bookkeeping per tick: counts down both cooldowns, steers and resolves an active
     * lunge, then updates the sleep flag; returning early on the client keeps these counters and
     * the synced SLEEPING value written from one side only.
     */
    public void method_6007() {
        super.method_6007();

        if (this.method_37908().field_9236) {
            return;
        }

        if (this.lungeCooldown > 0) {
            this.lungeCooldown--;
        }

        if (this.riderBiteCooldown > 0) {
            this.riderBiteCooldown--;
        }

        // While in flight the lunge homes toward a living target and strikes once inside the
        // 3-block range; after lungeStruck is set, homing stops as well.
        if (this.lunging) {
            if (!this.lungeStruck && this.lungeTarget != null && this.lungeTarget.method_5805()) {
                this.applyLungeHoming(this.lungeTarget);

                if (this.method_5858(this.lungeTarget) <= LUNGE_STRIKE_RANGE_SQUARED) {
                    this.lungeStruck = true;
                    this.performLungeStrike(this.lungeTarget);
                }
            }

            // The lunge ends on the first tick it touches ground or loses its target, and only
            // then starts the 160-tick cooldown, so canLunge stays false for the whole flight plus
            // the cooldown.
            if (this.method_24828() || this.lungeTarget == null || !this.lungeTarget.method_5805()) {
                this.lunging = false;
                this.lungeCooldown = LUNGE_COOLDOWN_TICKS;
                this.lungeTarget = null;
            }
        }

        this.updateSleepState();
    }

    /**
     * A mob carrying a passenger or mid-lunge stays awake with its idle count reset.
     */
    private void updateSleepState() {
        if (this.method_5782() || this.lunging) {
            this.idleTicks = 0;
            this.field_6011.method_12778(SLEEPING, false);
            return;
        }

        // Displacement since the previous tick's stored position, e.g. moving 0.04 on x only gives
        // 0.0016, below 0.0025, so it counts as idle unless navigation is still busy.
        double dx = this.method_23317() - this.field_6014;
        double dy = this.method_23318() - this.field_6036;
        double dz = this.method_23321() - this.field_5969;
        boolean moved = dx * dx + dy * dy + dz * dz > IDLE_MOVE_EPSILON_SQUARED || !this.method_5942().method_6357();
        this.idleTicks = moved ? 0 : this.idleTicks + 1;

        // The mob sleeps after 600 consecutive idle ticks, or at once when it is sitting and
        // method_23886 holds; movement resets the count, which wakes it unless the sitting case
        // applies.
        boolean sittingAtNight = this.method_24345() && this.method_37908().method_23886();
        boolean sleeping = this.idleTicks >= IDLE_SLEEP_TICKS || sittingAtNight;
        this.field_6011.method_12778(SLEEPING, sleeping);
    }

    /**
     * Any damage call wakes the mob and restarts the idle count before delegating, whether or not
     * the inherited method accepts the damage.
     */
    public boolean method_5643(class_1282 source, float amount) {
        this.idleTicks = 0;
        this.field_6011.method_12778(SLEEPING, false);
        return super.method_5643(source, amount);
    }

    /**
     * Null targets and calls during the 10-tick cooldown are ignored; the cooldown restarts on
     * every accepted call even if method_6121 then misses.
     */
    public void performRiderBite(@Nullable class_1309 target) {
        if (target == null || this.riderBiteCooldown > 0) {
            return;
        }

        this.riderBiteCooldown = RIDER_BITE_COOLDOWN_TICKS;
        this.method_6121(target);
    }

    /**
     * Goes through startLunge, so riders face the same canLunge gate and 160-tick cooldown as the
     * lunge goal.
     */
    public void performRiderLunge(@Nullable class_1309 target) {
        if (target == null) {
            return;
        }

        this.startLunge(target);
    }

    /**
     * Works only from the ground and outside a lunge. Velocity follows the current yaw: at yaw 0,
     * -sin gives x = 0 and cos gives z = 0.522, with 0.803 upward; at yaw 90 it becomes x =
     * -0.522, z = 0.
     */
    public void performRiderJump() {
        if (!this.method_24828() || this.lunging) {
            return;
        }

        float yawRad = (float)Math.toRadians(this.method_36454());
        double vx = -class_3532.method_15374(yawRad) * JUMP_HORIZONTAL_VELOCITY;
        double vz = class_3532.method_15362(yawRad) * JUMP_HORIZONTAL_VELOCITY;
        this.method_18800(vx, JUMP_VERTICAL_VELOCITY, vz);
        this.field_6007 = true;
        this.triggerAnim("action", "lunge");
    }

    /**
     * Searches a cube centred half the range ahead along the look vector and reaching range in
     * every direction from that centre; with range 10 and a level look along one axis, it spans 5
     * behind the mob to 15 ahead.
     */
    @Nullable
    public class_1309 findRiderTarget(double range) {
        class_243 look = this.method_5720();
        class_243 searchCenter = this.method_19538().method_1019(look.method_1021(range * 0.5D));
        class_238 box = new class_238(searchCenter, searchCenter).method_1014(range);

        class_1309 best = null;
        double bestDistanceSquared = Double.MAX_VALUE;
        // Skips the mob itself, its controlling rider, dead entities and anything failing
        // method_18395.
        for (class_1309 candidate : this.method_37908().method_8390(
            class_1309.class,
            box,
            e -> e != this
                && e != this.method_5642()
                && e.method_5805()
                && this.method_18395(e)
        )) {
            // Ranking uses distance to the mob, not to the search centre, and keeps the first of
            // equal distances; null comes back when nothing qualifies.
            double distanceSquared = this.method_5858(candidate);
            if (distanceSquared < bestDistanceSquared) {
                bestDistanceSquared = distanceSquared;
                best = candidate;
            }
        }

        return best;
    }

    /**
     * Shared gate for the lunge goal, the rider lunge and startLunge itself.
     */
    private boolean canLunge() {
        return !this.lunging && this.lungeCooldown <= 0;
    }

    /**
     * Sets the lunge state read by method_6007 and launches the mob. The horizontal part is the
     * flat direction to the target scaled to 0.55 plus a fifth of the current velocity, e.g. a
     * target 4 blocks east from standstill gives (0.55, 0.55, 0). With the target almost straight
     * above or below, the tiny offset is kept and no velocity is added, so the launch is
     * essentially straight up.
     */
    private void startLunge(class_1309 target) {
        if (!this.canLunge()) {
            return;
        }

        this.lunging = true;
        this.lungeStruck = false;
        this.lungeTarget = target;
        class_243 velocity = this.method_18798();
        class_243 toTarget = new class_243(target.method_23317() - this.method_23317(), 0.0D, target.method_23321() - this.method_23321());
        if (toTarget.method_1027() > 1.0E-7D) {
            toTarget = toTarget.method_1029().method_1021(LUNGE_HORIZONTAL_VELOCITY).method_1019(velocity.method_1021(0.2D));
        }

        this.method_18800(toTarget.field_1352, LUNGE_VERTICAL_VELOCITY, toTarget.field_1350);
        this.field_6007 = true;
        this.triggerAnim("action", "lunge");
    }

    /**
     * Moves only the horizontal velocity 15% of the way toward the 0.55-speed direction to the
     * target, leaving the vertical part to keep the arc, e.g. current x 0.0 and desired x 0.55
     * give 0.0825; a target directly above or below changes nothing.
     */
    private void applyLungeHoming(class_1309 target) {
        class_243 toTarget = new class_243(target.method_23317() - this.method_23317(), 0.0D, target.method_23321() - this.method_23321());
        if (toTarget.method_1027() <= 1.0E-7D) {
            return;
        }

        class_243 desired = toTarget.method_1029().method_1021(LUNGE_HORIZONTAL_VELOCITY);
        class_243 current = this.method_18798();
        this.method_18800(
            class_3532.method_16436(LUNGE_HOMING_STRENGTH, current.field_1352, desired.field_1352),
            current.field_1351,
            class_3532.method_16436(LUNGE_HOMING_STRENGTH, current.field_1350, desired.field_1350)
        );
        this.field_6007 = true;
    }

    /**
     * The && short-circuits, so method_19264 is consulted only for items that pass method_19263.
     */
    public boolean method_6481(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item.method_19263() && item.method_19264().method_19232();
    }

    /**
     * Always returns null, so this class produces no offspring entity.
     */
    @Nullable
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }

    /**
     * The movement controller blends over 5 ticks and picks a loop each frame; the action
     * controller's handler always returns STOP, so it plays only the "attack" and "lunge" clips
     * started by triggerAnim under these exact names.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "movement", 5, this::movementAnimController));
        controllers.add(new AnimationController<>(this, "action", 0, state -> PlayState.STOP)
            .triggerableAnim("attack", RawAnimation.begin().thenPlay("Attack"))
            .triggerableAnim("lunge", RawAnimation.begin().thenPlay("Lunge")));
    }

    /**
     * Order sets priority: sleeping beats sitting, sitting beats moving, and moving uses the
     * sprint loop only when an owning rider is sprinting; otherwise idle plays.
     */
    private PlayState movementAnimController(AnimationState<DirewolfEntity> state) {
        if (this.method_6113()) {
            return state.setAndContinue(SLEEP);
        }

        if (this.method_6172()) {
            return state.setAndContinue(SIT);
        }

        if (state.isMoving()) {
            boolean sprint = this.method_5642() instanceof class_1657 player && player.method_5624();
            return state.setAndContinue(sprint ? SPRINT : WALK);
        }

        return state.setAndContinue(IDLE);
    }

    /**
     * Reads the synced flag, so its value follows updateSleepState and method_5643 on the server.
     */
    public boolean method_6113() {
        return this.field_6011.method_12789(SLEEPING);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableInstanceCache;
    }

    /**
     * Chases and bites the current attack target while no passenger is aboard; it claims the same
     * two control flags as the follow goal, so the higher-ranked bite goal takes them over.
     */
    private class DirewolfBiteGoal extends class_1352 {
        private static final int ATTACK_COOLDOWN_TICKS = 12;
        private static final int PATH_RECALC_INTERVAL_TICKS = 10;

        private int cooldown;
        private int recalcCountdown;

        private DirewolfBiteGoal() {
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (DirewolfEntity.this.method_5782()) {
                return false;
            }

            class_1309 target = DirewolfEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        /**
         * Same condition as method_6264, so the goal ends as soon as a passenger mounts or the
         * target dies or is cleared.
         */
        public boolean method_6266() {
            if (DirewolfEntity.this.method_5782()) {
                return false;
            }

            class_1309 target = DirewolfEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        /**
         * Zeroed counters make the first tick repath at once and allow an immediate bite if in
         * reach.
         */
        public void method_6269() {
            this.cooldown = 0;
            this.recalcCountdown = 0;
        }

        public void method_6270() {
            DirewolfEntity.this.method_5942().method_6340();
        }

        /**
         * Repaths every 10 ticks rather than every tick, and bites at most once per 12 ticks,
         * since the cooldown is set to 12 on a bite and decremented before each check.
         */
        public void method_6268() {
            class_1309 target = DirewolfEntity.this.method_5968();
            if (target == null) {
                return;
            }

            DirewolfEntity.this.method_5988().method_6226(target, 30.0F, 30.0F);

            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                DirewolfEntity.this.method_5942().method_6335(target, WALK_SPEED_MULTIPLIER);
            }

            if (this.cooldown > 0) {
                this.cooldown--;
            }

            // Reach grows with both widths, e.g. a width of 1.0 for this mob and 0.6 for the
            // target gives 2.6, compared as 6.76 against the squared distance.
            double reach = DirewolfEntity.this.method_17681() * 2.0D + target.method_17681();
            if (this.cooldown <= 0 && DirewolfEntity.this.method_5858(target) <= reach * reach) {
                this.cooldown = ATTACK_COOLDOWN_TICKS;
                DirewolfEntity.this.method_6104(class_1268.field_5808);
                DirewolfEntity.this.method_6121(target);
            }
        }
    }

    /**
     * Walks back to the owner in follow and kill modes, starting only beyond 6 blocks (36 squared)
     * and continuing until within 2 blocks (4 squared); the gap keeps it from starting and
     * stopping every tick near one boundary.
     */
    private class DirewolfFollowGoal extends class_1352 {
        private static final double START_FOLLOWING_DISTANCE_SQUARED = 36.0D;
        private static final double STOP_FOLLOWING_DISTANCE_SQUARED = 4.0D;
        private static final int PATH_RECALC_INTERVAL_TICKS = 10;

        /**
         * Taken from method_5942 once, when method_5959 builds the goal.
         */
        private final class_1408 navigation;
        @Nullable
        private class_1309 owner;
        private int recalcCountdown;

        private DirewolfFollowGoal() {
            this.navigation = DirewolfEntity.this.method_5942();
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        private boolean inFollowableMode() {
            int mode = DirewolfEntity.this.getMode();
            return mode == MODE_FOLLOW || mode == MODE_KILL;
        }

        /**
         * Declines when method_5765, a passenger or method_5934 applies, or when the owner from
         * method_35057 is missing or method_7325 is true; the owner is cached only on success, for
         * method_6266 and method_6268.
         */
        public boolean method_6264() {
            if (!this.inFollowableMode()
                || DirewolfEntity.this.method_5765()
                || DirewolfEntity.this.method_5782()
                || DirewolfEntity.this.method_5934()) {
                return false;
            }

            class_1309 candidate = DirewolfEntity.this.method_35057();
            if (candidate == null || candidate.method_7325()) {
                return false;
            }

            if (DirewolfEntity.this.method_5858(candidate) < START_FOLLOWING_DISTANCE_SQUARED) {
                return false;
            }

            this.owner = candidate;
            return true;
        }

        /**
         * Rechecks the same mode and mount conditions and also needs the cached owner to be alive.
         */
        public boolean method_6266() {
            return this.inFollowableMode()
                && this.owner != null
                && this.owner.method_5805()
                && !DirewolfEntity.this.method_5765()
                && !DirewolfEntity.this.method_5782()
                && !DirewolfEntity.this.method_5934()
                && DirewolfEntity.this.method_5858(this.owner) > STOP_FOLLOWING_DISTANCE_SQUARED;
        }

        public void method_6269() {
            this.recalcCountdown = 0;
        }

        /**
         * Clears the cached owner and stops the path, so the mob does not keep walking after the
         * goal ends.
         */
        public void method_6270() {
            this.owner = null;
            this.navigation.method_6340();
        }

        /**
         * Faces the owner every tick and repaths every 10 ticks, starting on the first tick
         * because method_6269 zeroed the countdown.
         */
        public void method_6268() {
            DirewolfEntity.this.method_5988().method_6226(this.owner, 10.0F, (float)DirewolfEntity.this.method_5978());
            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                this.navigation.method_6335(this.owner, WALK_SPEED_MULTIPLIER);
            }
        }
    }

    /**
     * Damage is 1.5 times the field_23721 attribute, so the base 20.0 gives 30.0. The two effects
     * (60 ticks each, amplifiers 9 and 1) and method_5723 apply only when method_5643 accepts the
     * hit.
     */
    private void performLungeStrike(class_1309 target) {
        float damage = (float)this.method_26825(class_5134.field_23721) * 1.5F;
        boolean hit = target.method_5643(this.method_48923().method_48812(this), damage);
        if (hit) {
            target.method_6092(new class_1293(class_1294.field_5909, 60, 9));
            target.method_6092(new class_1293(class_1294.field_5911, 60, 1));
            this.method_5723(this, target);
        }
    }

    /**
     * Runs a 10-tick wind-up, facing the target with the path stopped, then calls startLunge; it
     * holds its three control flags through the flight because method_6266 stays true while
     * windupTicks is positive or the entity is still lunging.
     */
    private class LungeAttackGoal extends class_1352 {
        private static final int WINDUP_TICKS = 10;

        @Nullable
        private class_1309 lungeGoalTarget;
        private int windupTicks;

        private LungeAttackGoal() {
            this.method_6265(EnumSet.of(
                class_1352.class_4134.field_18405,
                class_1352.class_4134.field_18407,
                class_1352.class_4134.field_18406
            ));
        }

        /**
         * Needs canLunge, a living target, no passenger and ground contact, with the target 3 to
         * 10 blocks away, e.g. 5 blocks gives 25 and qualifies.
         */
        public boolean method_6264() {
            if (!DirewolfEntity.this.canLunge()) {
                return false;
            }

            class_1309 target = DirewolfEntity.this.method_5968();
            if (target == null || !target.method_5805() || DirewolfEntity.this.method_5782() || !DirewolfEntity.this.method_24828()) {
                return false;
            }

            double distanceSquared = DirewolfEntity.this.method_5858(target);
            return distanceSquared >= LUNGE_MIN_RANGE_SQUARED && distanceSquared <= LUNGE_MAX_RANGE_SQUARED;
        }

        public boolean method_6266() {
            return this.windupTicks > 0 || DirewolfEntity.this.lunging;
        }

        /**
         * Snapshots the target, so later target changes do not redirect this lunge; the sound
         * matches the bite's but at pitch 0.7 instead of 0.85.
         */
        public void method_6269() {
            this.lungeGoalTarget = DirewolfEntity.this.method_5968();
            this.windupTicks = WINDUP_TICKS;
            DirewolfEntity.this.method_5942().method_6340();
            DirewolfEntity.this.method_5783(class_3417.field_14575, 1.0F, 0.7F);
        }

        /**
         * Once the countdown has run out the tick does nothing, leaving method_6007 to steer the
         * flight.
         */
        public void method_6268() {
            if (this.windupTicks <= 0) {
                return;
            }

            if (this.lungeGoalTarget != null) {
                DirewolfEntity.this.method_5988().method_6226(this.lungeGoalTarget, 30.0F, 30.0F);
            }

            this.windupTicks--;
            // If the snapshotted target died during the wind-up, no lunge starts, and the goal
            // ends on its next check with windupTicks at 0 and lunging false.
            if (this.windupTicks == 0 && this.lungeGoalTarget != null && this.lungeGoalTarget.method_5805()) {
                DirewolfEntity.this.startLunge(this.lungeGoalTarget);
            }
        }
    }
}
