/*
 * Defines a large flying creature that flies under its own goals when riderless and, on the
 * server, takes flight input from a player who mounts it. Two synced values, the flying flag and
 * the bonded rider id, are shared with clients, and the bonded rider id is also saved to and read
 * from NBT. Each server tick updates a health bar, heals on an interval, and can break nearby
 * blocks, recording each one in MeltedBlocksState first when a game rule allows. While a player
 * controls it, the rider is kept invisible and rams are checked. Combat runs through an inner
 * attack goal that cycles melee moves, charges targets with a clear line and dashes away after
 * being hurt, and impacts feed shared explosion and block-removal helpers.
 */
package dev.drabeza.creatures.entity;

import dev.drabeza.creatures.MeltedBlocksState;
import dev.drabeza.creatures.mixin.LivingEntityAccessor;
import dev.drabeza.creatures.permission.WyvernAllowlist;
import dev.drabeza.creatures.permission.WyvernImmunity;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1335;
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1395;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class WyvernEntity extends class_1314 implements GeoEntity {
    /**
     * Looping movement clips chosen by movementAnimController; CHARGE overrides the speed-based
     * choice whenever charging is set.
     */
    private static final RawAnimation HOVER = RawAnimation.begin().thenLoop("Hovering");
    private static final RawAnimation FLY_SLOW = RawAnimation.begin().thenLoop("Flying_Slow");
    private static final RawAnimation FLY_FAST = RawAnimation.begin().thenLoop("Flying_Fast");
    private static final RawAnimation CHARGE = RawAnimation.begin().thenLoop("Dive");

    /**
     * Synced flying flag; it defaults to true in method_5693, so a new wyvern starts airborne, and
     * setFlying changes it together with method_5875.
     */
    private static final class_2940<Boolean> FLYING =
            class_2945.method_12791(WyvernEntity.class, class_2943.field_13323);
    /**
     * Synced id of the player bonded to this wyvern; empty until a permitted non-op player
     * interacts, and stored under the NBT key BondedRider. Nothing in this class clears it once
     * set.
     */
    private static final class_2940<Optional<UUID>> BONDED_RIDER =
            class_2945.method_12791(WyvernEntity.class, class_2943.field_13313);

    private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Bar shown to players tracking this entity: added in method_5837, removed in method_5742,
     * emptied in method_5650, and its fraction refreshed each server tick from health over max
     * health.
     */
    private final class_3213 bossBar = new class_3213(
            class_2561.method_43470("Wyvern").method_27695(class_124.field_1067, class_124.field_1079),
            class_1259.class_1260.field_5784,
            class_1259.class_1261.field_5791
    );

    /**
     * Rider steering: each tick the body yaw closes 55% of the gap to the rider's yaw, and pitch
     * follows vertical velocity times 30, clamped to plus or minus 25 degrees and approached at
     * 20% per tick.
     */
    private static final float YAW_LERP_FACTOR = 0.55f;
    private static final double MAX_FLIGHT_PITCH_DEGREES = 25.0;
    private static final double FLIGHT_PITCH_VELOCITY_SCALE = 30.0;
    private static final float FLIGHT_PITCH_LERP_FACTOR = 0.2f;

    // set when a living entity hurts us; consumed by the attack goal
    private boolean wantsToRetreat;

    /**
     * Damage from sources tagged class_8103.field_42247 is cut to 35% before the superclass sees
     * it; a 10-point hit arrives as 3.5.
     */
    private static final float PROJECTILE_DAMAGE_MULTIPLIER = 0.35f;

    /**
     * Health the wyvern takes from itself through payImpactCost after each ram, bash move or
     * commanded blast.
     */
    private static final float SELF_DAMAGE_PER_IMPACT = 1.0f;

    /**
     * Per-axis random velocity nudge in the range -0.05 to 0.05, added each tick of riderless
     * flight that is not a charge.
     */
    private static final double JITTER_STRENGTH = 0.05;

    /**
     * With input, throttle climbs by 16% of the target speed per tick, capped at that target;
     * without input it drops by 3.5% per tick down to zero. With a target of 0.4 it gains 0.064 a
     * tick and is full after 7 ticks, and it loses 0.014 a tick, so it empties in about 29 ticks.
     */
    private static final float THROTTLE_GAIN = 0.16f;
    private static final float THROTTLE_BLEED = 0.035f;
    /**
     * Fraction of vertical velocity kept per rider tick, and of the whole velocity when there is
     * no steering input.
     */
    private static final float GLIDE_DECAY = 0.985f;
    /**
     * Vertical push per tick as a fraction of target speed: up while jump is held, down while the
     * rider sneaks.
     */
    private static final float VERTICAL_THRUST = 0.35f;
    /**
     * Lerp factor that moves horizontal velocity toward the throttle-scaled heading each rider
     * tick.
     */
    private static final float RIDER_ACCEL = 0.17f;
    /**
     * Current rider speed, held between 0 and the target from method_49485; also passed to
     * method_6125 each rider tick.
     */
    private float throttle;

    /**
     * A ram is only checked at 0.35 blocks per tick or faster; a hit deals 22 damage, applies
     * knockback 2.5 and blocks further rams for 10 ticks.
     */
    private static final double RAM_MIN_SPEED = 0.35;
    private static final float RAM_DAMAGE = 22.0f;
    private static final double RAM_KNOCKBACK_STRENGTH = 2.5;
    private static final int RAM_COOLDOWN_TICKS = 10;
    private int ramCooldown;

    /**
     * Effect length reapplied on every ridden tick. On dismount, an effect with this many ticks or
     * fewer left counts as the wyvern's own and is removed, while a longer effect is kept.
     */
    private static final int RIDER_INVISIBILITY_REFRESH_TICKS = 40;

    /**
     * Seat offset: 1.1 above the wyvern's position and 0.3 behind it along its yaw.
     */
    private static final double SEAT_HEIGHT = 1.1;
    private static final double SEAT_BACKWARD = 0.3;

    /**
     * Mouth box: from eye position to 3 blocks ahead, grown by 0.6 on every side.
     */
    private static final double MOUTH_REACH = 3.0;
    private static final double MOUTH_WIDTH = 1.2;
    /**
     * Sphere radius for the wooden-block pass run by rams and bash moves.
     */
    private static final double BASH_DESTROY_RADIUS = 3.0;

    /**
     * Impact explosion: radius 3 around the struck target, 10 damage, knockback 1.8, with sound.
     */
    private static final double EXPLOSION_RADIUS = 3.0;
    private static final float EXPLOSION_DAMAGE = 10.0f;
    private static final double EXPLOSION_KNOCKBACK_STRENGTH = 1.8;

    /**
     * Commanded blast: radius 8 around the wyvern, with the same damage and knockback, no sound,
     * and at most once per 20 ticks.
     */
    private static final double BLAST_RADIUS = 8.0;
    private static final int BLAST_COOLDOWN_TICKS = 20;
    private int blastCooldown;

    /**
     * Every 10 ticks, blocks in the 5 by 5 by 5 cube around the wyvern's block position are
     * broken.
     */
    private static final int CONTINUOUS_DESTROY_INTERVAL_TICKS = 10;
    private static final int CONTINUOUS_DESTROY_RADIUS = 2;

    /**
     * One health point is restored every 200 ticks of age while below max.
     */
    private static final int HEAL_INTERVAL_TICKS = 200;

    /**
     * Set by the attack goal during a charge; method_6091 reads it to skip jitter, and the
     * movement controller reads it to play the dive loop.
     */
    private boolean charging;

    /**
     * Installs WyvernMoveControl so that navigation targets are followed by direct velocity
     * steering rather than the default control.
     */
    public WyvernEntity(class_1299<? extends WyvernEntity> type, class_1937 world) {
        super(type, world);
        this.field_5985 = true;
        this.method_5875(true);
        this.field_6207 = new WyvernMoveControl(this);
    }

    @Override
    protected void method_5693() {
        // Registers both synced values after the superclass does its own; an unbonded wyvern
        // starts with an empty rider id.
        super.method_5693();
        this.field_6011.method_12784(FLYING, true);
        this.field_6011.method_12784(BONDED_RIDER, Optional.empty());
    }

    @Nullable
    public UUID getBondedRider() {
        return this.field_6011.method_12789(BONDED_RIDER).orElse(null);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        UUID bonded = this.getBondedRider();
        if (bonded != null) {
            nbt.method_25927("BondedRider", bonded);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // An absent key leaves the tracked value at its empty default.
        if (nbt.method_10545("BondedRider")) {
            this.field_6011.method_12778(BONDED_RIDER, Optional.of(nbt.method_25926("BondedRider")));
        }
    }

    /**
     * Players passing method_5687 at level 2 skip bonding and the allowlist entirely.
     */
    private boolean isOp(class_1657 player) {
        return player.method_5687(2);
    }

    /**
     * On the client this returns field_5812 without acting. Ops mount any wyvern unless someone
     * else rides it. With no bond, the first player passing the allowlist bonds and mounts. Other
     * players are refused with a message, and the bonded player can remount only while no one is
     * seated.
     */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (this.method_37908().field_9236) {
            return class_1269.field_5812;
        }

        if (this.isOp(player)) {
            // An op who is already the passenger falls through and calls method_5804 again.
            if (this.method_5782() && !this.method_5626(player)) {
                return class_1269.field_5811;
            }
            player.method_5804(this);
            return class_1269.field_21466;
        }

        UUID bonded = this.getBondedRider();
        if (bonded == null) {
            if (this.method_37908() instanceof class_3218 serverWorld) {
                if (!WyvernAllowlist.getServerState(serverWorld.method_8503()).isAllowed(player.method_5667())) {
                    player.method_7353(class_2561.method_43470("You are not permitted to ride Wyverns."), true);
                    return class_1269.field_5814;
                }
            }

            // The bond is set before mounting, so method_5642 already treats this player as the
            // controller on the first ridden tick.
            this.field_6011.method_12778(BONDED_RIDER, Optional.of(player.method_5667()));
            player.method_7353(class_2561.method_43470("The Wyvern accepts you as its rider."), true);
            player.method_5804(this);
            return class_1269.field_21466;
        }

        if (!bonded.equals(player.method_5667())) {
            player.method_7353(class_2561.method_43470("This Wyvern is already bonded to another rider."), true);
            return class_1269.field_5814;
        }

        if (this.method_5782()) {
            return class_1269.field_5811;
        }

        player.method_5804(this);
        return class_1269.field_21466;
    }

    @Override
    public class_1309 method_5642() {
        class_1297 passenger = this.method_31483();
        if (passenger instanceof class_1657 player) {
            UUID bonded = this.getBondedRider();
            if (bonded != null && bonded.equals(player.method_5667())) return player;
            if (this.isOp(player)) return player;
        }
        return null;
    }

    @Override
    protected class_243 method_49482(class_1657 controllingPlayer, class_243 movementInput) {
        float sideways = controllingPlayer.field_6212 * 0.5f;
        float forward = controllingPlayer.field_6250;
        float ascendBoost = ((LivingEntityAccessor) controllingPlayer).creaturesofwesteros$isJumping() ? 1.0f : 0.0f;
        return new class_243(sideways, ascendBoost, forward);
    }

    @Override
    public boolean method_48155() {
        return true;
    }

    @Override
    protected float method_49485(class_1657 controllingPlayer) {
        float base = (float) this.method_26825(class_5134.field_23719);
        return controllingPlayer.method_5624() ? base * 1.8f : base;
    }

    @Override
    protected void method_49481(class_1657 controllingPlayer, class_243 movementInput) {
        super.method_49481(controllingPlayer, movementInput);

        float yawDelta = class_3532.method_15393(controllingPlayer.method_36454() - this.method_36454());
        float yaw = this.method_36454() + yawDelta * YAW_LERP_FACTOR;
        double velocityPitch = -this.method_18798().field_1351 * FLIGHT_PITCH_VELOCITY_SCALE;
        float targetPitch = (float) class_3532.method_15350(velocityPitch, -MAX_FLIGHT_PITCH_DEGREES, MAX_FLIGHT_PITCH_DEGREES);
        float pitch = class_3532.method_16439(FLIGHT_PITCH_LERP_FACTOR, this.method_36455(), targetPitch);

        this.method_5710(yaw, pitch);
        this.field_6283 = yaw;
        // Head yaw ends equal to the rider's yaw, written as the body yaw plus the wrapped
        // difference.
        this.field_6241 = this.field_6283 + class_3532.method_15393(controllingPlayer.method_36454() - this.field_6283);
    }

    public boolean isDismountAllowed() {
        // Riders may only dismount while the wyvern is on the ground.
        return this.isTouchingGround();
    }

    /**
     * On a server world, casts a block ray 0.35 straight down from the position and counts only a
     * block hit as ground; otherwise falls back to method_24828.
     */
    private boolean isTouchingGround() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 start = this.method_19538();
            class_243 end = start.method_1031(0.0, -0.35, 0.0);
            class_3965 hit = serverWorld.method_17742(new class_3959(
                    start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            return hit.method_17783() == class_239.class_240.field_1332;
        }
        return this.method_24828();
    }

    public boolean isFlying() {
        return this.field_6011.method_12789(FLYING);
    }

    public void setFlying(boolean flying) {
        this.field_6011.method_12778(FLYING, flying);
        this.method_5875(flying);
    }

    // Wyverns never take fall damage.
    @Override
    protected int method_23329(float fallDistance, float damageMultiplier) {
        return 0;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        float finalAmount = amount;
        if (source.method_48789(class_8103.field_42247)) {
            finalAmount = amount * PROJECTILE_DAMAGE_MULTIPLIER;
        }
        boolean result = super.method_5643(source, finalAmount);
        if (result && !this.method_37908().field_9236) {
            if (source.method_5529() instanceof class_1309) {
                this.wantsToRetreat = true;
            }
        }
        return result;
    }

    /**
     * Goes through this class's own method_5643, so the projectile check and retreat-request logic
     * run on this self-damage too.
     */
    private void payImpactCost() {
        this.method_5643(this.method_48923().method_48830(), SELF_DAMAGE_PER_IMPACT);
    }

    @Override
    public void method_6091(class_243 movementInput) {
        if (this.method_5642() instanceof class_1657 rider) {
            this.method_5875(true);
            this.flyControlledByRider(rider, movementInput);
            return;
        }

        if (this.isFlying()) {
            this.method_5875(true);
            super.method_6091(movementInput);
            this.method_18799(this.method_18798().method_18805(0.98, 0.98, 0.98));

            if (!this.charging) {
                double jx = (this.field_5974.method_43058() - 0.5) * 2.0 * JITTER_STRENGTH;
                double jy = (this.field_5974.method_43058() - 0.5) * 2.0 * JITTER_STRENGTH;
                double jz = (this.field_5974.method_43058() - 0.5) * 2.0 * JITTER_STRENGTH;
                this.method_18799(this.method_18798().method_1031(jx, jy, jz));
            }

            if (this.method_24828()) {
                this.method_18799(this.method_18798().method_1031(0.0, 0.35, 0.0));
            }
        } else {
            this.method_5875(false);
            super.method_6091(movementInput);
        }
    }

    /**
     * Forward and right vectors come from yaw; at yaw 0 they are (0,0,1) and (1,0,0). The
     * input-weighted direction is normalized and scaled by throttle, and horizontal velocity moves
     * 17% toward it while vertical velocity decays. With no input, all velocity decays by 0.985
     * and snaps to zero below speed 0.01. The entity then moves itself with method_5784.
     */
    private void flyControlledByRider(class_1657 rider, class_243 movementInput) {
        float yawRad = (float) Math.toRadians(this.method_36454());

        double forwardInput = movementInput.field_1350;
        double sidewaysInput = movementInput.field_1352;
        // Inputs under 0.001 count as none, so throttle bleeds instead of growing.
        boolean hasInput = Math.abs(forwardInput) > 1e-3 || Math.abs(sidewaysInput) > 1e-3;

        float baseTarget = this.method_49485(rider);
        if (hasInput) {
            throttle = Math.min(baseTarget, throttle + baseTarget * THROTTLE_GAIN);
        } else {
            throttle = Math.max(0.0f, throttle - baseTarget * THROTTLE_BLEED);
        }

        double forwardX = -class_3532.method_15374(yawRad);
        double forwardZ = class_3532.method_15362(yawRad);
        double rightX = class_3532.method_15362(yawRad);
        double rightZ = class_3532.method_15374(yawRad);

        double dirX = forwardX * forwardInput + rightX * sidewaysInput;
        double dirZ = forwardZ * forwardInput + rightZ * sidewaysInput;
        double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);

        class_243 velocity;
        // The 0.01 floor keeps the division away from a near-zero direction length.
        if (hasInput && dirLength > 0.01) {
            class_243 target = new class_243(dirX / dirLength, 0.0, dirZ / dirLength).method_1021(throttle);
            velocity = new class_243(
                    class_3532.method_16436(RIDER_ACCEL, this.method_18798().field_1352, target.field_1352),
                    this.method_18798().field_1351 * GLIDE_DECAY,
                    class_3532.method_16436(RIDER_ACCEL, this.method_18798().field_1350, target.field_1350));
        } else {
            velocity = this.method_18798().method_1021(GLIDE_DECAY);
            if (velocity.method_1027() < 1.0e-4) {
                velocity = class_243.field_1353;
            }
        }

        // The y input is either 0 or 1 from method_49482; ascending takes precedence when both
        // jump and sneak are held.
        if (movementInput.field_1351 > 0.5) {
            velocity = velocity.method_1031(0.0, baseTarget * VERTICAL_THRUST, 0.0);
        } else if (rider.method_5715()) {
            velocity = velocity.method_1031(0.0, -baseTarget * VERTICAL_THRUST, 0.0);
        }

        this.method_6125(throttle);
        this.method_18799(velocity);
        this.method_5784(class_1313.field_6308, this.method_18798());
    }

    /**
     * The cooldown counts down first and blocks the check, then speed must reach RAM_MIN_SPEED.
     * The mouth box follows the velocity direction, not the look direction. The first living
     * entity in it that is neither the wyvern nor the rider and passes method_18395 takes damage,
     * knockback, the wooden-block pass, an impact explosion at its position, and the self-damage
     * cost.
     */
    private void tickRiderRam(class_1657 rider) {
        if (ramCooldown > 0) {
            ramCooldown--;
            return;
        }

        class_243 velocity = this.method_18798();
        if (velocity.method_1033() < RAM_MIN_SPEED) {
            return;
        }

        class_243 start = this.method_33571();
        // Velocity length is at least 0.35 here, so normalizing it is well defined.
        class_243 end = start.method_1019(velocity.method_1029().method_1021(MOUTH_REACH));
        class_238 hitbox = new class_238(start, end).method_1014(MOUTH_WIDTH * 0.5);

        class_1309 hit = null;
        for (class_1309 entity : this.method_37908().method_8390(class_1309.class, hitbox,
                e -> e != this && e != rider && e.method_5805() && this.method_18395(e))) {
            hit = entity;
            break;
        }
        if (hit == null) {
            return;
        }

        // The cooldown is set before the effects, so the 10 ticks count from this hit.
        ramCooldown = RAM_COOLDOWN_TICKS;
        this.triggerAnim("action", "bash_attack");
        hit.method_5643(this.method_48923().method_48812(this), RAM_DAMAGE);
        hit.method_6005(RAM_KNOCKBACK_STRENGTH, this.method_23317() - hit.method_23317(), this.method_23321() - hit.method_23321());
        this.destroyWoodenBlocksNear(this.method_24515());
        this.triggerExplosion(hit.method_19538());
        this.payImpactCost();
    }

    private void tickRiderInvisibility(class_1657 rider) {
        // Refreshed every tick, so the rider stays invisible while mounted.
        rider.method_6092(new class_1293(class_1294.field_5905, RIDER_INVISIBILITY_REFRESH_TICKS, 0, false, false, false));
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
        if (this.method_37908().field_9236) return;
        if (passenger instanceof class_1657 player) {
            class_1293 invisibility = player.method_6112(class_1294.field_5905);
            if (invisibility != null && invisibility.method_5584() <= RIDER_INVISIBILITY_REFRESH_TICKS) {
                player.method_6016(class_1294.field_5905);
            }
        }
    }

    @Override
    protected void method_5865(class_1297 passenger, class_1297.class_4738 positionUpdater) {
        if (!this.method_5626(passenger)) {
            return;
        }
        float yawRad = (float) Math.toRadians(this.method_36454());
        double x = this.method_23317() + class_3532.method_15374(yawRad) * SEAT_BACKWARD;
        double z = this.method_23321() - class_3532.method_15362(yawRad) * SEAT_BACKWARD;
        positionUpdater.accept(passenger, x, this.method_23318() + SEAT_HEIGHT, z);
    }

    /**
     * Attribute defaults; field_23719 at 0.4 is also the base of the rider target speed in
     * method_49485.
     */
    public static class_5132.class_5133 createWyvernAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 500.0)
                .method_26868(class_5134.field_23719, 0.4)
                .method_26868(class_5134.field_23721, 16.0)
                .method_26868(class_5134.field_23717, 100.0)
                .method_26868(class_5134.field_23724, 4.0)
                .method_26868(class_5134.field_23718, 0.4);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new WyvernAttackGoal());
        class_1395 flyGoal = new class_1395(this, 1.0);
        flyGoal.method_6303(5);
        this.field_6201.method_6277(2, flyGoal);
        this.field_6201.method_6277(3, new RiderAwareLookAtEntityGoal(this, class_1309.class, 12.0f));
        this.field_6201.method_6277(4, new RiderAwareLookAroundGoal(this));
        this.field_6185.method_6277(1, new class_1399(this));
        // Target any living entity except other wyverns.
        this.field_6185.method_6277(2, new class_1400<>(this, class_1309.class, 0, false, false,
                living -> living != this && !(living instanceof WyvernEntity)));
    }

    /**
     * Look goal that will not start or continue while the wyvern has passengers, so it never turns
     * a ridden wyvern.
     */
    private class RiderAwareLookAtEntityGoal extends class_1361 {
        private RiderAwareLookAtEntityGoal(WyvernEntity mob, Class<? extends class_1309> targetType, float range) {
            super(mob, targetType, range);
        }

        @Override
        public boolean method_6264() {
            return !WyvernEntity.this.method_5782() && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return !WyvernEntity.this.method_5782() && super.method_6266();
        }
    }

    /**
     * Same passenger rule as the goal above, applied to idle looking around.
     */
    private class RiderAwareLookAroundGoal extends class_1376 {
        private RiderAwareLookAroundGoal(WyvernEntity mob) {
            super(mob);
        }

        @Override
        public boolean method_6264() {
            return !WyvernEntity.this.method_5782() && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return !WyvernEntity.this.method_5782() && super.method_6266();
        }
    }

    @Override
    protected class_1408 method_5965(class_1937 world) {
        return new class_1407(this, world);
    }

    @Override
    public boolean method_18395(class_1309 target) {
        UUID bonded = this.getBondedRider();
        if (bonded != null && bonded.equals(target.method_5667())) {
            return false;
        }
        if (target instanceof class_1657 player && this.method_37908() instanceof class_3218 serverWorld) {
            if (WyvernImmunity.getServerState(serverWorld.method_8503()).isImmune(player.method_5667())) {
                return false;
            }
        }
        return super.method_18395(target);
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14671;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15007;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14773;
    }

    @Override
    public float method_6017() {
        return (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.2f + 0.7f;
    }

    @Override
    protected void method_5712(class_2338 pos, class_2680 state) {
        this.method_5783(class_3417.field_14929, 0.5f, this.method_6017());
    }

    /**
     * Block ray between the two points, using the same shape and fluid options as
     * isTouchingGround.
     */
    private class_3965 raycastTo(class_243 from, class_243 to) {
        return this.method_37908().method_17742(new class_3959(
                from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    /**
     * True when no block lies between the points; entities do not block the path.
     */
    private boolean hasClearPath(class_243 from, class_243 to) {
        return this.raycastTo(from, to).method_17783() != class_239.class_240.field_1332;
    }

    /**
     * Looking along positive x from an eye at x = 0, the box spans x from -0.6 to 3.6 and extends
     * 0.6 either side in y and z.
     */
    private class_238 getMouthHitbox() {
        class_243 look = this.method_5720();
        class_243 start = this.method_33571();
        class_243 end = start.method_1019(look.method_1021(MOUTH_REACH));
        return new class_238(start, end).method_1014(MOUTH_WIDTH * 0.5);
    }

    /**
     * A block counts as wooden if it carries any one of these ten tags.
     */
    private static boolean isWooden(class_2680 state) {
        return state.method_26164(class_3481.field_15475)
                || state.method_26164(class_3481.field_15471)
                || state.method_26164(class_3481.field_15494)
                || state.method_26164(class_3481.field_15491)
                || state.method_26164(class_3481.field_17619)
                || state.method_26164(class_3481.field_15502)
                || state.method_26164(class_3481.field_15468)
                || state.method_26164(class_3481.field_15477)
                || state.method_26164(class_3481.field_15499)
                || state.method_26164(class_3481.field_25147);
    }

    /**
     * Server only, and gated on a game rule. Scans a cube of side 7 and keeps cells within
     * distance 3: an offset of (2,2,1) sums to 9 and is kept, while (2,2,2) sums to 12 and is
     * skipped. Blocks that are not wooden, that have method_31709 set or whose method_26214 value
     * is negative are skipped. Each remaining block is recorded in MeltedBlocksState before it is
     * broken, so the stored state is the one that was there.
     */
    private void destroyWoodenBlocksNear(class_2338 center) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        if (!serverWorld.method_8450().method_8355(class_1928.field_19388)) return;
        int intRadius = (int) Math.ceil(BASH_DESTROY_RADIUS);
        double radiusSquared = BASH_DESTROY_RADIUS * BASH_DESTROY_RADIUS;
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int dx = -intRadius; dx <= intRadius; dx++) {
            for (int dy = -intRadius; dy <= intRadius; dy++) {
                for (int dz = -intRadius; dz <= intRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared) continue;
                    mutable.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = serverWorld.method_8320(mutable);
                    if (!isWooden(state) || state.method_31709()) continue;
                    if (state.method_26214(serverWorld, mutable) < 0.0f) continue;
                    MeltedBlocksState.getWyvernState(serverWorld).addMeltedBlock(mutable, state);
                    serverWorld.method_30093(mutable, true, this, 512);
                }
            }
        }
    }

    private void triggerExplosion(class_243 pos) {
        this.explodeAt(pos, EXPLOSION_RADIUS, EXPLOSION_DAMAGE, EXPLOSION_KNOCKBACK_STRENGTH, true);
    }

    /**
     * Ignored on the client or while blastCooldown is positive; method_5773 counts the cooldown
     * down.
     */
    public void blastOnCommand() {
        if (this.method_37908().field_9236 || blastCooldown > 0) return;
        blastCooldown = BLAST_COOLDOWN_TICKS;
        this.triggerAnim("action", "bash_attack");
        this.explodeAt(this.method_19538(), BLAST_RADIUS, EXPLOSION_DAMAGE, EXPLOSION_KNOCKBACK_STRENGTH, false);
        this.payImpactCost();
    }

    /**
     * Damages and pushes each living entity in the sphere that is alive, not a passenger and
     * allowed by method_18395. If the game rule allows, it then replaces every non-air block in
     * the sphere that has no method_31709 and a non-negative method_26214 value, recording each
     * one first; unlike the wooden pass, this is not limited to wood. Finally it spawns one
     * particle and can play a sound. For radius 8 the loop visits 17 cubed, 4913 positions.
     */
    private void explodeAt(class_243 pos, double radius, float damage, double knockback, boolean playSound) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        class_238 box = new class_238(
                pos.field_1352 - radius, pos.field_1351 - radius, pos.field_1350 - radius,
                pos.field_1352 + radius, pos.field_1351 + radius, pos.field_1350 + radius);
        for (class_1309 target : serverWorld.method_8390(class_1309.class, box,
                e -> e != this && e.method_5805() && !this.method_5626(e) && this.method_18395(e))) {
            // The query box is a cube, so entities in its corners beyond the radius are dropped
            // here.
            if (target.method_5707(pos) > radius * radius) continue;
            target.method_5643(this.method_48923().method_48812(this), damage);
            target.method_6005(knockback, pos.field_1352 - target.method_23317(), pos.field_1350 - target.method_23321());
        }
        if (serverWorld.method_8450().method_8355(class_1928.field_19388)) {
            class_2338 center = class_2338.method_49638(pos);
            int intRadius = (int) Math.ceil(radius);
            double radiusSquared = radius * radius;
            class_2338.class_2339 mutable = new class_2338.class_2339();
            for (int dx = -intRadius; dx <= intRadius; dx++) {
                for (int dy = -intRadius; dy <= intRadius; dy++) {
                    for (int dz = -intRadius; dz <= intRadius; dz++) {
                        if (dx * dx + dy * dy + dz * dz > radiusSquared) continue;
                        mutable.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                        class_2680 state = serverWorld.method_8320(mutable);
                        if (state.method_26215() || state.method_31709() || state.method_26214(serverWorld, mutable) < 0.0f) continue;
                        MeltedBlocksState.getWyvernState(serverWorld).addMeltedBlock(mutable, state);
                        // The block becomes the default state of class_2246.field_10124 directly,
                        // rather than being broken through method_30093 as in the other passes.
                        serverWorld.method_8501(mutable, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
        serverWorld.method_14199(class_2398.field_11221, pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        if (playSound) {
            serverWorld.method_8396(null, class_2338.method_49638(pos), class_3417.field_15152, class_3419.field_15251, 3.0f, 0.9f);
        }
    }

    /**
     * There is no distance check, so all 125 cells of the cube are visited. Air, blocks tagged
     * class_3481.field_17754, blocks with method_31709 set and blocks with a negative method_26214
     * value are spared.
     */
    private void tickContinuousDestruction() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        if (!serverWorld.method_8450().method_8355(class_1928.field_19388)) return;
        class_2338 center = this.method_24515();
        class_2338.class_2339 mutable = new class_2338.class_2339();
        for (int dx = -CONTINUOUS_DESTROY_RADIUS; dx <= CONTINUOUS_DESTROY_RADIUS; dx++) {
            for (int dy = -CONTINUOUS_DESTROY_RADIUS; dy <= CONTINUOUS_DESTROY_RADIUS; dy++) {
                for (int dz = -CONTINUOUS_DESTROY_RADIUS; dz <= CONTINUOUS_DESTROY_RADIUS; dz++) {
                    mutable.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = serverWorld.method_8320(mutable);
                    if (state.method_26215() || state.method_26164(class_3481.field_17754) || state.method_31709()) continue;
                    if (state.method_26214(serverWorld, mutable) < 0.0f) continue;
                    MeltedBlocksState.getWyvernState(serverWorld).addMeltedBlock(mutable, state);
                    serverWorld.method_30093(mutable, true, this, 512);
                }
            }
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236) return;
        this.bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0f, 1.0f));
        if (this.method_5805() && this.method_6032() < this.method_6063() && this.field_6012 % HEAL_INTERVAL_TICKS == 0) {
            this.method_6025(1.0f);
        }
        if (this.method_5805() && this.field_6012 % CONTINUOUS_DESTROY_INTERVAL_TICKS == 0) {
            this.tickContinuousDestruction();
        }
        if (blastCooldown > 0) {
            blastCooldown--;
        }
        if (this.method_5805() && this.method_5642() instanceof class_1657 rider) {
            this.tickRiderInvisibility(rider);
            this.tickRiderRam(rider);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        // Empties the bar's player list before removal so no player keeps a bar for a gone entity.
        this.bossBar.method_14094();
        super.method_5650(reason);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animatableInstanceCache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "movement", 6, this::movementAnimController)
        );
        controllers.add(
                new AnimationController<>(this, "action", 4, state -> PlayState.STOP)
                        .triggerableAnim("bite", RawAnimation.begin().thenPlay("Bite_Attack"))
                        .triggerableAnim("claw", RawAnimation.begin().thenPlay("Claw_Attack"))
                        .triggerableAnim("tail_attack", RawAnimation.begin().thenPlay("Tail_Attack"))
                        .triggerableAnim("bash_attack", RawAnimation.begin().thenPlay("Bash_attack"))
                        .triggerableAnim("flame_start", RawAnimation.begin().thenPlay("Flame_Start"))
                        .triggerableAnim("flame_middle", RawAnimation.begin().thenPlay("Flame_Middle"))
                        .triggerableAnim("flame_end", RawAnimation.begin().thenPlay("Flame_End"))
                        .triggerableAnim("roar", RawAnimation.begin().thenPlay("Roaring"))
                        .triggerableAnim("roar_flying", RawAnimation.begin().thenPlay("Roaring_From_Flying"))
        );
    }

    /**
     * Hysteresis for the movement controller: hovering begins below 0.03 and ends above 0.12,
     * while fast flight begins above 0.25 and ends below 0.15. Speeds between two thresholds keep
     * the previous choice.
     */
    private boolean hovering = true;
    private boolean flyingFast = false;
    private static final double HOVER_ENTER_SPEED = 0.03;
    private static final double HOVER_EXIT_SPEED = 0.12;
    private static final double FLY_FAST_ENTER_SPEED = 0.25;
    private static final double FLY_FAST_EXIT_SPEED = 0.15;

    /**
     * From hover, a speed of 0.1 stays in hover. At 0.2 it leaves hover and plays FLY_SLOW. At 0.3
     * it switches to FLY_FAST and stays there until speed drops under 0.15. A charge clears
     * hovering, so the dive hands over to a flight loop unless speed is already under 0.03.
     */
    private PlayState movementAnimController(AnimationState<WyvernEntity> state) {
        if (this.charging) {
            hovering = false;
            state.setAndContinue(CHARGE);
            return PlayState.CONTINUE;
        }
        double speed = this.method_18798().method_1033();
        if (hovering) {
            if (speed > HOVER_EXIT_SPEED) hovering = false;
        } else {
            if (speed < HOVER_ENTER_SPEED) hovering = true;
        }
        if (hovering) {
            state.setAndContinue(HOVER);
            return PlayState.CONTINUE;
        }
        if (flyingFast) {
            if (speed < FLY_FAST_EXIT_SPEED) flyingFast = false;
        } else {
            if (speed > FLY_FAST_ENTER_SPEED) flyingFast = true;
        }
        state.setAndContinue(flyingFast ? FLY_FAST : FLY_SLOW);
        return PlayState.CONTINUE;
    }

    /**
     * Acts only in state field_6378. Within the bounding box's method_995 size of the target, it
     * switches to field_6377 and halves velocity. Otherwise each tick it adds velocity toward the
     * target of length speed times 0.05, which is 0.05 at speed 1.0, and faces the current attack
     * target or, without one, the direction of travel.
     */
    private static class WyvernMoveControl extends class_1335 {
        private final WyvernEntity wyvern;

        private WyvernMoveControl(WyvernEntity wyvern) {
            super(wyvern);
            this.wyvern = wyvern;
        }

        @Override
        public void method_6240() {
            if (this.field_6374 != class_1335.class_1336.field_6378) {
                return;
            }
            class_243 diff = new class_243(
                    this.field_6370 - this.wyvern.method_23317(),
                    this.field_6369 - this.wyvern.method_23318(),
                    this.field_6367 - this.wyvern.method_23321());
            double distance = diff.method_1033();
            if (distance < this.wyvern.method_5829().method_995()) {
                this.field_6374 = class_1335.class_1336.field_6377;
                this.wyvern.method_18799(this.wyvern.method_18798().method_1021(0.5));
            } else {
                double step = this.field_6372 * 0.05;
                this.wyvern.method_18799(this.wyvern.method_18798().method_1019(diff.method_1021(step / distance)));

                class_1309 target = this.wyvern.method_5968();
                double dx, dz;
                if (target != null) {
                    dx = target.method_23317() - this.wyvern.method_23317();
                    dz = target.method_23321() - this.wyvern.method_23321();
                } else {
                    class_243 velocity = this.wyvern.method_18798();
                    dx = velocity.field_1352;
                    dz = velocity.field_1350;
                }
                // Yaw is the negated atan2 of the horizontal offset in degrees: a point toward
                // positive z gives 0, and one toward positive x gives -90. Body yaw is kept equal
                // to it.
                this.wyvern.method_36456((float) Math.toDegrees(-class_3532.method_15349(dx, dz)));
                this.wyvern.field_6283 = this.wyvern.method_36454();
            }
        }
    }

    /**
     * Runs only while riderless with a living target. Each tick is a charge, a retreat or an
     * approach. The approach repaths every 10 ticks, melees within 2 blocks on a 14-tick cooldown,
     * and charges when farther with a clear block ray and no charge cooldown. A charge ends on
     * impact, a blocked line or timeout, each of which starts a short retreat, and ending the
     * retreat sets the charge cooldown.
     */
    private class WyvernAttackGoal extends class_1352 {
        private static final double MELEE_RANGE_SQUARED = 4.0;
        private static final int PATH_RECALC_INTERVAL_TICKS = 10;
        private static final int MELEE_COOLDOWN_TICKS = 14;
        private static final int CHARGE_COOLDOWN_TICKS = 10;
        private static final int CHARGE_TIMEOUT_TICKS = 60;
        private static final double CHARGE_SPEED_MULTIPLIER = 2.6;
        private static final float CHARGE_DAMAGE = 22.0f;
        private static final double CHARGE_KNOCKBACK_STRENGTH = 2.5;
        private static final int RETREAT_TICKS = 6;
        private static final double RETREAT_SPEED = 1.8;
        private static final double RETREAT_DISTANCE = 5.0;

        private int recalcCountdown;
        private int meleeCooldown;
        private int chargeCooldown;
        private int chargeTicksElapsed;
        private int meleeMoveIndex;
        private boolean retreating;
        private int retreatTicksElapsed;

        private WyvernAttackGoal() {
            // Claims two control flags, so other goals that need them pause while this one runs.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            if (WyvernEntity.this.method_5782()) return false;
            class_1309 target = WyvernEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public boolean method_6266() {
            if (WyvernEntity.this.method_5782()) return false;
            class_1309 target = WyvernEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public void method_6269() {
            this.recalcCountdown = 0;
            this.meleeCooldown = 0;
            this.chargeCooldown = 0;
            this.retreating = false;
            WyvernEntity.this.wantsToRetreat = false;
            WyvernEntity.this.triggerAnim("action", WyvernEntity.this.method_24828() ? "roar" : "roar_flying");
            WyvernEntity.this.method_5783(class_3417.field_14671, 3.0f, 0.5f);
        }

        @Override
        public void method_6270() {
            WyvernEntity.this.method_5942().method_6340();
            WyvernEntity.this.charging = false;
            this.retreating = false;
        }

        @Override
        public void method_6268() {
            class_1309 target = WyvernEntity.this.method_5968();
            if (target == null) return;

            WyvernEntity.this.method_5988().method_6226(target, 30.0f, 30.0f);
            double distanceSquared = WyvernEntity.this.method_5858(target);

            // While charging, cooldowns and the melee check are skipped for this tick.
            if (WyvernEntity.this.charging) {
                this.tickCharge(target, distanceSquared);
                return;
            }

            // a hit from a living attacker triggers a short dash away from the target
            if (WyvernEntity.this.wantsToRetreat && !this.retreating) {
                WyvernEntity.this.wantsToRetreat = false;
                this.beginRetreat();
            }
            if (this.retreating) {
                this.tickRetreat(target, distanceSquared);
                return;
            }

            // Cooldowns only count down during the approach, so time spent charging or retreating
            // does not shorten them.
            if (this.chargeCooldown > 0) this.chargeCooldown--;
            if (this.meleeCooldown > 0) this.meleeCooldown--;
            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                WyvernEntity.this.method_5942().method_6335(target, 1.0);
            }

            // At 1.5 blocks (2.25 squared) with no cooldown, a melee move fires and sets a 14-tick
            // cooldown; at 3 blocks (9 squared), a charge starts if the ray is clear.
            if (distanceSquared <= MELEE_RANGE_SQUARED && this.meleeCooldown <= 0) {
                this.meleeCooldown = MELEE_COOLDOWN_TICKS;
                this.performMelee(target);
            } else if (distanceSquared > MELEE_RANGE_SQUARED && this.chargeCooldown <= 0
                    && WyvernEntity.this.hasClearPath(WyvernEntity.this.method_19538(), target.method_19538())) {
                this.startCharge(target);
            }
        }

        /**
         * A zero recalcCountdown makes the first tickCharge repath at charge speed immediately.
         */
        private void startCharge(class_1309 target) {
            WyvernEntity.this.charging = true;
            this.chargeTicksElapsed = 0;
            this.recalcCountdown = 0;
            WyvernEntity.this.method_5783(class_3417.field_15238, 1.5f, WyvernEntity.this.method_6017());
            WyvernEntity.this.method_5942().method_6335(target, CHARGE_SPEED_MULTIPLIER);
        }

        // cancels any charge and starts a short dash away from the target
        private void beginRetreat() {
            // A zero recalcCountdown makes the first tickRetreat choose a destination at once.
            WyvernEntity.this.charging = false;
            this.retreating = true;
            this.retreatTicksElapsed = 0;
            this.recalcCountdown = 0;
        }

        /**
         * The destination is 5 blocks directly away from the target; if a block is hit, it is
         * pulled 1 block back from the hit point. Ending the retreat sets chargeCooldown to 10, so
         * the next charge waits.
         */
        private void tickRetreat(class_1309 target, double distanceSquared) {
            this.retreatTicksElapsed++;
            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                class_243 self = WyvernEntity.this.method_19538();
                class_243 away = self.method_1020(target.method_19538());
                // when standing on the target, fall back to a fixed direction
                away = (away.method_1027() < 1.0e-4) ? new class_243(1.0, 0.0, 0.0) : away.method_1029();
                class_243 dest = self.method_1019(away.method_1021(RETREAT_DISTANCE));
                // stop short of any block in the way
                class_3965 hit = WyvernEntity.this.raycastTo(self, dest);
                if (hit.method_17783() == class_239.class_240.field_1332) {
                    dest = hit.method_17784().method_1020(away.method_1021(1.0));
                }
                WyvernEntity.this.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, RETREAT_SPEED);
            }
            // The retreat ends on its seventh tick, or sooner once the target is over 5 blocks
            // away (25 squared).
            if (this.retreatTicksElapsed > RETREAT_TICKS || distanceSquared > 25.0) {
                this.retreating = false;
                this.chargeCooldown = CHARGE_COOLDOWN_TICKS;
            }
        }

        /**
         * A blocked line ends the charge in a retreat before any impact test. An impact is the
         * mouth box touching the target's box or being within 2 blocks. It starts the retreat
         * first, so charging is already cleared, then runs the next melee move followed by a
         * separate charge hit, knockback and an explosion at the target.
         */
        private void tickCharge(class_1309 target, double distanceSquared) {
            this.chargeTicksElapsed++;
            if (!WyvernEntity.this.hasClearPath(WyvernEntity.this.method_19538(), target.method_19538())) {
                this.beginRetreat();
                return;
            }
            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                WyvernEntity.this.method_5942().method_6335(target, CHARGE_SPEED_MULTIPLIER);
            }

            boolean mouthImpact = WyvernEntity.this.getMouthHitbox().method_994(target.method_5829());
            boolean bodyImpact = distanceSquared <= MELEE_RANGE_SQUARED;
            if (mouthImpact || bodyImpact) {
                this.beginRetreat();
                this.performMelee(target);
                target.method_5643(WyvernEntity.this.method_48923().method_48812(WyvernEntity.this), CHARGE_DAMAGE);
                target.method_6005(CHARGE_KNOCKBACK_STRENGTH, WyvernEntity.this.method_23317() - target.method_23317(),
                        WyvernEntity.this.method_23321() - target.method_23321());
                WyvernEntity.this.triggerExplosion(target.method_19538());
            } else if (this.chargeTicksElapsed > CHARGE_TIMEOUT_TICKS) {
                this.beginRetreat();
            }
        }

        /**
         * Cycles bite, claw, tail and bash in that order, advancing the index before acting. The
         * first three use method_6121. The bash deals CHARGE_DAMAGE with knockback 2.0, then runs
         * the wooden-block pass, an explosion at the target and the self-damage cost.
         */
        private void performMelee(class_1309 target) {
            int move = this.meleeMoveIndex;
            this.meleeMoveIndex = (this.meleeMoveIndex + 1) % 4;
            switch (move) {
                case 0 -> {
                    WyvernEntity.this.triggerAnim("action", "bite");
                    WyvernEntity.this.method_6121(target);
                }
                case 1 -> {
                    WyvernEntity.this.triggerAnim("action", "claw");
                    WyvernEntity.this.method_6121(target);
                }
                case 2 -> {
                    WyvernEntity.this.triggerAnim("action", "tail_attack");
                    WyvernEntity.this.method_6121(target);
                }
                default -> {
                    WyvernEntity.this.triggerAnim("action", "bash_attack");
                    target.method_5643(WyvernEntity.this.method_48923().method_48812(WyvernEntity.this), CHARGE_DAMAGE);
                    target.method_6005(2.0, WyvernEntity.this.method_23317() - target.method_23317(),
                            WyvernEntity.this.method_23321() - target.method_23321());
                    WyvernEntity.this.destroyWoodenBlocksNear(WyvernEntity.this.method_24515());
                    WyvernEntity.this.triggerExplosion(target.method_19538());
                    WyvernEntity.this.payImpactCost();
                }
            }
        }
    }
}
