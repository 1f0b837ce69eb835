/*
 * Implements a single rideable dragon mob that walks or flies, bonds to one player, and breathes
 * fire. Two data-tracked values, the flying flag and the bonded rider's UUID, are saved to and
 * loaded from NBT. They steer rider control in the movement handler, the goal logic and the
 * animation controllers. On each server tick the dragon moves twelve body-part entities around
 * itself, counts down attack cooldowns and advances an active fire breath that launches fireballs
 * from the mouth. Damage to the body and to any part passes through one filter that drops hits
 * from living attackers and one tagged source type unless a tagged weapon or projectile is
 * involved.
 */
package dev.drabeza.creatures.entity;

import dev.drabeza.creatures.MeltedBlocksState;
import dev.drabeza.creatures.mixin.LivingEntityAccessor;
import dev.drabeza.creatures.permission.DragonAllowlist;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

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
import net.minecraft.class_1352;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1405;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4051;
import net.minecraft.class_4770;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8103;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.EasingType;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ViserionEntity extends class_1314 implements GeoEntity, Dragon {
    /**
     * Registered with the data tracker. setFlying, the NBT load and the movement handler write it,
     * and isFlying reads it for movement, dismount checks, wing positions and animation choice.
     */
    private static final class_2940<Boolean> FLYING = class_2945.method_12791(ViserionEntity.class,
            class_2943.field_13323);
    /**
     * An empty Optional means unbonded. It is filled on the first successful bond in the
     * interaction handler or from saved NBT, and nothing in this class clears it again.
     */
    private static final class_2940<Optional<UUID>> BONDED_RIDER = class_2945.method_12791(ViserionEntity.class,
            class_2943.field_13313);

    /**
     * Movement clips that movementAnimController chooses between. All of them loop except DIVE,
     * which is built with thenPlay and so plays once each time it is set.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("Idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation SPRINT = RawAnimation.begin().thenLoop("sprint");
    private static final RawAnimation FLY_SLOW = RawAnimation.begin().thenLoop("Flying_Slow");
    private static final RawAnimation FLY_FAST = RawAnimation.begin().thenLoop("Flying_Fast");
    private static final RawAnimation HOVER = RawAnimation.begin().thenLoop("Hovering");
    private static final RawAnimation DIVE = RawAnimation.begin().thenPlay("Dive");
    private static final RawAnimation GLIDE = RawAnimation.begin().thenLoop("Glide");
    private static final RawAnimation ASCEND = RawAnimation.begin().thenLoop("Ascend");

    /**
     * Created once per instance and handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache animatableInstanceCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Applied in damageFromPart before adjustIncomingDamage. A 10-point eye hit becomes 50, and if
     * it then qualifies as dragonbane it is multiplied by 0.25 to 12.5.
     */
    private static final float HEAD_DAMAGE_MULTIPLIER = 2.0F;
    private static final float EYE_DAMAGE_MULTIPLIER = 5.0F;
    private static final float DRAGONBANE_DAMAGE_MULTIPLIER = 0.25F;

    /**
     * Emits three bursts of dust at the same point with the same spread on all three axes: 10
     * gold, 6 orange and 4 red particles. The attack goal calls it at the target's mid-height
     * after a flame attack.
     */
    private void spawnDragonFireParticles(class_3218 serverWorld, class_243 point, double spread, double speed) {
        serverWorld.method_14199(FIRE_COLOR_GOLD, point.field_1352, point.field_1351, point.field_1350, 10, spread,
                spread, spread, speed);
        serverWorld.method_14199(FIRE_COLOR_ORANGE, point.field_1352, point.field_1351, point.field_1350, 6, spread,
                spread, spread, speed);
        serverWorld.method_14199(FIRE_COLOR_RED, point.field_1352, point.field_1351, point.field_1350, 4, spread,
                spread, spread, speed);
    }

    /**
     * Grants at most DRACARYS_MAX_EXPLOSIONS_PER_BREATH successes per breath, because
     * fireDracarysNow resets the counter to zero. While under the cap, each call rolls 0 to 3 and
     * succeeds only on 0, so one call in four. Failed rolls don't use up the budget.
     */
    public boolean tryConsumeExplosionChance() {
        if (explosionsThisBreath >= DRACARYS_MAX_EXPLOSIONS_PER_BREATH) {
            return false;
        }
        // The cap is checked before the roll, so once three successes are recorded the random
        // source is no longer drawn from.
        if (field_5974.method_43048(EXPLOSION_CHANCE_DENOMINATOR) != 0) {
            return false;
        }
        explosionsThisBreath++;
        return true;
    }

    /**
     * Applies the fixed display name and the same two settings that method_5749 applies again
     * after loading, so they hold whether the dragon is spawned fresh or read from a save.
     */
    public ViserionEntity(class_1299<? extends class_1314> entityType, class_1937 world) {
        super(entityType, world);
        this.field_5985 = true;
        method_5665(class_2561.method_43470("Viserion"));
        method_5880(true);
        method_5971();
    }

    /**
     * The 0.3 and 1.1 values are the two attributes that method_49485 picks between for ground and
     * flight speed. The sprint factor there scales them to 0.54 and 1.98.
     */
    public static class_5132.class_5133 createViserionAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 2000.0D)
                .method_26868(class_5134.field_23719, 0.3D)
                .method_26868(class_5134.field_23720, 1.1D)
                .method_26868(class_5134.field_23721, 18.0D)
                .method_26868(class_5134.field_23717, 32.0D)
                .method_26868(class_5134.field_23718, 0.6D);
    }

    /**
     * Yields 0 for any fall distance and multiplier.
     */
    protected int method_23329(float fallDistance, float damageMultiplier) {
        return 0;
    }

    @Override
    protected void method_5693() {
        // The defaults must be registered here, before method_5749 or any setter writes these
        // keys: not flying and unbonded.
        super.method_5693();
        this.field_6011.method_12784(FLYING, false);
        this.field_6011.method_12784(BONDED_RIDER, Optional.empty());
    }

    @Override
    protected void method_5959() {
        // Lower numbers take precedence in both selectors. Attacking outranks looking at players,
        // and defending the bonded rider outranks class_1399.
        this.field_6201.method_6277(1, new ViserionAttackGoal());
        this.field_6201.method_6277(2, new RiderAwareLookAtEntityGoal(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(3, new RiderAwareLookAroundGoal(this));
        this.field_6185.method_6277(1, new DefendBondedRiderGoal());
        this.field_6185.method_6277(2, new class_1399(this));
    }

    /**
     * Vetoes both starting and continuing while the dragon carries a passenger, so idle head
     * turning never fights the rider's control of facing.
     */
    private class RiderAwareLookAtEntityGoal extends class_1361 {
        private RiderAwareLookAtEntityGoal(ViserionEntity mob, Class<? extends class_1309> targetType, float range) {
            super(mob, targetType, range);
        }

        @Override
        public boolean method_6264() {
            return !ViserionEntity.this.method_5782() && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return !ViserionEntity.this.method_5782() && super.method_6266();
        }
    }

    /**
     * Same passenger veto as the look-at goal, applied to the idle look-around behaviour.
     */
    private class RiderAwareLookAroundGoal extends class_1376 {
        private RiderAwareLookAroundGoal(ViserionEntity mob) {
            super(mob);
        }

        @Override
        public boolean method_6264() {
            return !ViserionEntity.this.method_5782() && super.method_6264();
        }

        @Override
        public boolean method_6266() {
            return !ViserionEntity.this.method_5782() && super.method_6266();
        }
    }

    /**
     * Supplies class_1407 as the navigator. The attack goal drives it through method_5942 when it
     * re-paths and when it stops.
     */
    protected class_1408 method_5965(class_1937 world) {
        return new class_1407(this, world);
    }

    public boolean isFlying() {
        return field_6011.method_12789(FLYING);
    }

    /**
     * Gravity is toggled together with the flag: off while flying, on otherwise. Every call with
     * false triggers the landing clip on the action controller, even if the dragon was already
     * grounded.
     */
    public void setFlying(boolean flying) {
        this.field_6011.method_12778(FLYING, flying);
        method_5875(flying);
        if (!flying) {
            triggerAnim("action", "landing");
        }
    }

    /**
     * Returns null when unbonded rather than an empty Optional. Callers test for null.
     */
    public UUID getBondedRider() {
        return field_6011.method_12789(BONDED_RIDER).orElse(null);
    }

    /**
     * Resolves the UUID through the current world. It returns null when unbonded or when that
     * lookup finds no matching player.
     */
    @Nullable
    public class_1657 getBondedRiderPlayer() {
        UUID id = getBondedRider();
        return id == null ? null : method_37908().method_18470(id);
    }

    /**
     * BondedRider is written only when set. Flying is always written.
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        UUID bonded = getBondedRider();
        if (bonded != null)
            nbt.method_25927("BondedRider", bonded);
        nbt.method_10556("Flying", isFlying());
    }

    /**
     * If BondedRider is absent the tracker keeps its current value. Flying reads as false when the
     * key is missing.
     */
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("BondedRider"))
            this.field_6011.method_12778(BONDED_RIDER, Optional.of(nbt.method_25926("BondedRider")));
        this.field_6011.method_12778(FLYING, nbt.method_10577("Flying"));
        method_5665(class_2561.method_43470("Viserion"));
        method_5880(true);
        method_5971();
    }

    /**
     * Permission level 2 or higher counts as operator for mounting, control and bonding bypass.
     */
    private static boolean isOp(class_1657 player) {
        return player.method_5687(2);
    }

    /**
     * The client returns at once, and every decision is made on the server. Operators skip bonding
     * entirely. An unbonded dragon bonds to the first allowlisted player who interacts and seats
     * them. The bonded player can mount only when the dragon is empty. Everyone else gets a
     * refusal message.
     */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (method_37908().field_9236)
            return class_1269.field_5812;
        if (isOp(player)) {
            // An operator is refused only when someone else is riding. An operator who is already
            // aboard just re-mounts.
            if (method_5782() && !method_5626(player))
                return class_1269.field_5811;
            player.method_5804(this);
            return class_1269.field_21466;
        }
        UUID bonded = getBondedRider();
        if (bonded == null) {
            // The allowlist is checked only at bonding time. Once bonded, the rider is never
            // re-checked against it.
            if (method_37908() instanceof class_3218 serverWorld) {
                if (!DragonAllowlist.getServerState(serverWorld.method_8503()).isAllowed(player.method_5667())) {
                    player.method_7353(class_2561.method_43470("You are not permitted to bond with dragons."), true);
                    return class_1269.field_5814;
                }
            }
            // The bond is stored before mounting, so method_5642 already treats this player as the
            // controller on their first ridden tick.
            this.field_6011.method_12778(BONDED_RIDER, Optional.of(player.method_5667()));
            player.method_7353(class_2561.method_43470("You have bonded with Viserion."), true);
            player.method_5804(this);
            return class_1269.field_21466;
        }
        // Refusal for any non-operator who isn't the bonded player, whether or not the dragon is
        // ridden.
        if (!bonded.equals(player.method_5667())) {
            player.method_7353(class_2561.method_43470("This dragon is already bonded to another rider."), true);
            return class_1269.field_5814;
        }
        // The bonded rider can't mount while any passenger, such as an operator, occupies the
        // dragon.
        if (method_5782())
            return class_1269.field_5811;
        player.method_5804(this);
        return class_1269.field_21466;
    }

    /**
     * Only the first passenger is considered, and only if they are the bonded player or an
     * operator. Any other passenger rides along but yields null, so the dragon falls back to its
     * riderless movement branches.
     */
    public class_1309 method_5642() {
        class_1297 passenger = method_31483();
        if (passenger instanceof class_1657 player) {
            UUID bonded = getBondedRider();
            if ((bonded != null && bonded.equals(player.method_5667())) || isOp(player))
                return player;
        }
        return null;
    }

    /**
     * Strafe input is halved and forward input passes through. Y carries 1 while the rider holds
     * jump and 0 otherwise, which method_6091 and flyControlledByRider compare against 0.5 as the
     * ascend signal.
     */
    protected class_243 method_49482(class_1657 controllingPlayer, class_243 movementInput) {
        float sideways = controllingPlayer.field_6212 * 0.5f;
        float forward = controllingPlayer.field_6250;
        float ascendBoost = ((LivingEntityAccessor) controllingPlayer).creaturesofwesteros$isJumping() ? 1.0f : 0.0f;
        return new class_243(sideways, ascendBoost, forward);
    }

    /**
     * Returns true unconditionally.
     */
    public boolean method_48155() {
        return true;
    }

    /**
     * Picks the flight attribute when flying and the ground attribute otherwise, multiplied by 1.8
     * while the rider sprints. With the defaults: 0.3 on foot, 0.54 sprinting, 1.1 flying, 1.98
     * sprint-flying.
     */
    protected float method_49485(class_1657 controllingPlayer) {
        float base = (float) (isFlying() ? method_26825(class_5134.field_23720) : method_26825(class_5134.field_23719));
        return controllingPlayer.method_5624() ? base * 1.8f : base;
    }

    protected void method_49481(class_1657 controllingPlayer, class_243 movementInput) {
        super.method_49481(controllingPlayer, movementInput);
        // The yaw difference is wrapped into ±180 before easing, so crossing the seam takes the
        // short way. Rider at 350 and dragon at 10 gives a delta of -20 and a new yaw of 10 + (-20
        // × 0.55) = -1 instead of a near full turn.
        float yawDelta = class_3532.method_15393(controllingPlayer.method_36454() - method_36454());
        float yaw = method_36454() + yawDelta * 0.55f;
        float targetPitch = 0.0f;
        // In flight the target pitch follows vertical speed: falling at 0.5 per tick gives -(-0.5)
        // × 30 = 15, and the result is clamped to ±25. On the ground the target is 0.
        if (isFlying()) {
            double verticalVelocity = method_18798().field_1351;
            targetPitch = (float) class_3532.method_15350(-verticalVelocity * 30.0, -25.0, 25.0);
        }
        // Pitch moves 20% of the way toward the target each tick, so nose changes are smoothed
        // over several ticks.
        float pitch = class_3532.method_16439(0.2f, method_36455(), targetPitch);
        method_5710(yaw, pitch);
        // field_6283 takes the eased yaw. field_6241 ends up at the rider's own yaw expressed
        // relative to it, and slotPosition uses that value to place the head, eyes, mouth and
        // neck.
        this.field_6283 = yaw;
        this.field_6241 = this.field_6283 + class_3532.method_15393(controllingPlayer.method_36454() - this.field_6283);
    }

    /**
     * Set while the rider holds sneak during flight. It blocks dismounting, keeps gravity on
     * during descent and makes the animation controller show the glide clip.
     */
    private boolean landing = false;

    /**
     * All four conditions must hold: grounded flag, not mid-landing, a block under the feet and
     * vertical speed below 0.1. method_6007 uses a false result to put a departed rider back on.
     */
    public boolean isDismountAllowed() {
        return !isFlying() && !landing && isTouchingGround() && isVelocitySettled();
    }

    /**
     * On the server, casts a ray 0.25 blocks straight down from the feet and reports whether it
     * hit a block. Other sides fall back to method_24828.
     */
    private boolean isTouchingGround() {
        if (method_37908() instanceof class_3218 serverWorld) {
            class_243 start = method_19538();
            class_243 end = start.method_1031(0, -0.25, 0);
            class_3965 hit = serverWorld.method_17742(
                    new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
            return hit.method_17783() == class_239.class_240.field_1332;
        }
        return method_24828();
    }

    private boolean isVelocitySettled() {
        // Only vertical speed counts. A dragon sliding sideways on the ground still passes.
        return Math.abs(method_18798().field_1351) < 0.1;
    }

    /**
     * Holds the previous tick's first passenger. method_6007 compares it against the current one
     * before overwriting it, which is how a rider who left mid-flight is detected.
     */
    private class_1297 trackedPassenger = null;

    public void method_6091(class_243 movementInput) {
        if (method_5642() instanceof class_1657 rider) {
            // Y is 1 only while the rider holds jump, as produced by method_49482.
            boolean ascendHeld = movementInput.field_1351 > 0.5;
            // Takeoff happens on the first tick jump is held while grounded, and it also clears
            // any stale landing state.
            if (!isFlying() && ascendHeld) {
                setFlying(true);
                landing = false;
            }
            // A dive needs sprint, sneak and forward input all at once. Sneak alone means landing,
            // so the two are told apart by sprint plus forward.
            boolean diving = rider.method_5624() && rider.method_5715() && movementInput.field_1350 > 0.01;
            // Recomputed every tick, so releasing sneak or pressing jump mid-descent cancels the
            // landing and flight resumes.
            boolean wantsToLand = isFlying() && rider.method_5715() && !ascendHeld && !diving;
            landing = wantsToLand;
            // While landing, gravity is on and the standard movement handles the descent. The
            // dragon switches to grounded only once the downward ray hits and vertical speed has
            // settled below 0.1.
            if (isFlying() && landing) {
                method_5875(false);
                super.method_6091(movementInput);
                if (isTouchingGround() && isVelocitySettled()) {
                    setFlying(false);
                    landing = false;
                }
            } else if (isFlying()) {
                method_5875(true);
                flyControlledByRider(rider, movementInput);
            } else {
                method_5875(false);
                throttle = 0;
                super.method_6091(movementInput);
            }
        } else if (isFlying()) {
            method_5875(true);
            super.method_6091(movementInput);
            method_18799(method_18798().method_18805(0.98, 0.98, 0.98));
        } else {
            method_5875(false);
            throttle = 0;
            super.method_6091(movementInput);
        }
    }

    /**
     * Current target airspeed under rider control. It stays between 0 and twice the base speed,
     * and both ground branches reset it to 0.
     */
    private float throttle;

    /**
     * Tuning for rider flight and for wing motion. Gains and bleed rates are fractions of the
     * current base speed, so they scale with sprinting.
     */
    private static final float DIVE_SPEED_MULTIPLIER = 2.0f;
    private static final float DIVE_THROTTLE_GAIN = 0.12f;
    private static final float ASCEND_BOOST_THRUST = 0.35f;
    private static final float OVERDRIVE_BLEED_SCALE = 0.035f;
    private static final float GLIDE_DECAY = 0.985f;
    /**
     * Duration of the effect given to a player on leaving the dragon.
     */
    private static final int DISMOUNT_SLOW_FALLING_TICKS = 100;
    private static final int WING_FLAP_PERIOD_TICKS = 30;
    private static final double WING_FLAP_Y_AMPLITUDE = 1.2;
    private static final double WING_FLAP_RADIUS_AMPLITUDE = 0.4;
    /**
     * Steers flight directly instead of using the standard movement. It updates the throttle,
     * builds a target velocity from the yaw and input, blends the current velocity toward it, and
     * then moves the dragon by the result. Called only from method_6091 while the bonded rider or
     * an operator controls a flying, non-landing dragon.
     */
    private void flyControlledByRider(class_1657 rider, class_243 movementInput) {
        float yawRad = (float) Math.toRadians(method_36454());
        double forwardInput = movementInput.field_1350;
        double sidewaysInput = movementInput.field_1352;
        boolean hasInput = Math.abs(forwardInput) > 1.0E-3 || Math.abs(sidewaysInput) > 1.0E-3;
        boolean diving = rider.method_5624() && rider.method_5715() && forwardInput > 1.0E-2;
        float baseTarget = method_49485(rider);
        float maxOverdrive = baseTarget * DIVE_SPEED_MULTIPLIER;
        // Throttle ramps up to the base speed, may overdrive while diving, and bleeds off otherwise
        if (hasInput) {
            // The climb step is 16% of base. At base 1.1 the throttle rises by 0.176 per tick and
            // reaches 1.1 on the seventh tick, where it is capped.
            if (throttle < baseTarget)
                throttle = Math.min(baseTarget, throttle + baseTarget * 0.16f);
            // When sprint-diving at base 1.98, the cap becomes 3.96 and each tick adds 0.2376 on
            // top of any base ramp. Once the dive ends, the excess bleeds back toward base at
            // 0.0693 per tick.
            if (diving) {
                if (throttle < maxOverdrive)
                    throttle = Math.min(maxOverdrive, throttle + baseTarget * DIVE_THROTTLE_GAIN);
            } else if (throttle > baseTarget) {
                throttle = Math.max(baseTarget, throttle - baseTarget * OVERDRIVE_BLEED_SCALE);
            }
        } else {
            // With no input the throttle falls by 3.5% of base per tick down to 0. At base 1.1
            // that is 0.0385 per tick, so full speed drains in about 29 ticks.
            throttle = Math.max(0.0f, throttle - baseTarget * OVERDRIVE_BLEED_SCALE);
        }
        // At yaw 0 the forward axis is (0, 0, 1) and the sideways axis is (1, 0, 0). Input
        // components are projected onto them to get a horizontal heading.
        double forwardX = -class_3532.method_15374(yawRad);
        double forwardZ = class_3532.method_15362(yawRad);
        double rightX = class_3532.method_15362(yawRad);
        double rightZ = class_3532.method_15374(yawRad);
        double dirX = forwardX * forwardInput + rightX * sidewaysInput;
        double dirZ = forwardZ * forwardInput + rightZ * sidewaysInput;
        // A dive adds a unit downward component before normalising. Full forward input plus a dive
        // gives a heading 45° below horizontal, and the normalisation keeps the speed at throttle
        // rather than √2 × throttle.
        double dirY = diving ? -1.0 : 0.0;
        double dirLength = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        class_243 velocity;
        // Velocity moves 17% of the way toward the target each tick, or 24% when diving. From rest
        // toward 1.1, the first tick reaches 0.187.
        if (hasInput && dirLength > 1.0E-2) {
            class_243 targetVelocity = new class_243(dirX / dirLength, dirY / dirLength, dirZ / dirLength)
                    .method_1021(throttle);
            float accel = diving ? 0.24f : 0.17f;
            velocity = new class_243(
                    class_3532.method_16436(accel, method_18798().field_1352, targetVelocity.field_1352),
                    class_3532.method_16436(accel, method_18798().field_1351, targetVelocity.field_1351),
                    class_3532.method_16436(accel, method_18798().field_1350, targetVelocity.field_1350));
        } else {
            // Without input the dragon glides, keeping 98.5% of its velocity per tick. Once the
            // squared speed drops below 1e-4 (a speed of 0.01) it is snapped to zero.
            velocity = method_18798().method_1021(GLIDE_DECAY);
            if (velocity.method_1027() < 1.0E-4)
                velocity = class_243.field_1353;
        }
        boolean jumpBoostHeld = movementInput.field_1351 > 0.5;
        // The ascent push is added after blending, 0.35 × base per tick: 0.385 at base 1.1. It is
        // suppressed during a dive so the two inputs don't cancel.
        if (!diving && jumpBoostHeld)
            velocity = velocity.method_1031(0.0, baseTarget * ASCEND_BOOST_THRUST, 0.0);
        // The throttle value is handed to method_6125 before the new velocity is stored and
        // applied through method_5784.
        method_6125(throttle);
        method_18799(velocity);
        method_5784(class_1313.field_6308, method_18798());
    }

    protected void method_5865(class_1297 passenger, class_1297.class_4738 positionUpdater) {
        // Ignores entities that aren't this dragon's passengers. Passengers are placed at the SEAT
        // slot, which follows body yaw.
        if (!method_5626(passenger))
            return;
        class_243 target = slotPosition(ViserionPartId.SEAT);
        positionUpdater.accept(passenger, target.field_1352, target.field_1351, target.field_1350);
    }

    @Override
    protected void method_5793(class_1297 passenger) {
        super.method_5793(passenger);
        // Applies only on the server and only to players: an effect of class_1294.field_5906
        // lasting DISMOUNT_SLOW_FALLING_TICKS at amplifier 0, with both flags false.
        if (!method_37908().field_9236 && passenger instanceof class_1657 player)
            player.method_6092(
                    new class_1293(class_1294.field_5906, DISMOUNT_SLOW_FALLING_TICKS, 0, false, false));
    }

    /**
     * Head, mouth, eyes and neck are placed around field_6241, so they turn with the rider's look.
     * Wings add a flap offset. Every other id, including unlisted ones, is placed around body yaw.
     */
    private class_243 slotPosition(ViserionPartId id) {
        switch (id) {
            case HEAD:
            case MOUTH:
            case LEFT_EYE:
            case RIGHT_EYE:
            case NECK:
                return slotPositionAround(field_6241, id);
            case LEFT_WING:
            case RIGHT_WING:
                return wingSlotPosition(id);
            case SEAT:
            case TORSO:
            case LOWER_BODY:
            case TAIL_MID:
            case TAIL_TIP:
            case LEFT_LEG:
            case RIGHT_LEG:
            default:
                return slotPositionAround(method_36454(), id);
        }
    }

    /**
     * Places the slot on a circle around the feet at the id's radius and angle, raised by its Y
     * offset. Yaw 0, angle 0 and radius 3 give a point 3 blocks along +Z; an angle of 180 puts it
     * 3 blocks along -Z.
     */
    private class_243 slotPositionAround(float yawDeg, ViserionPartId id) {
        float yawRad = (float) Math.toRadians(yawDeg);
        float angle = yawRad + (float) Math.toRadians(id.defaultAngleDeg);
        double x = method_23317() - id.defaultRadius * class_3532.method_15374(angle);
        double y = method_23318() + id.defaultYOffset;
        double z = method_23321() + id.defaultRadius * class_3532.method_15362(angle);
        return new class_243(x, y, z);
    }

    /**
     * While flying, phase runs from 0 to 1 over 30 ticks, so sin(phase·π) rises from 0 to 1 at
     * tick 15 and falls back. At the peak each wing is 0.4 blocks closer in and 1.2 blocks lower.
     * Grounded wings use the plain slot.
     */
    private class_243 wingSlotPosition(ViserionPartId id) {
        double flap = 0.0;
        if (isFlying()) {
            double phase = (field_6012 % WING_FLAP_PERIOD_TICKS) / (double) WING_FLAP_PERIOD_TICKS;
            flap = Math.sin(phase * Math.PI);
        }
        float yawRad = (float) Math.toRadians(method_36454());
        float angle = yawRad + (float) Math.toRadians(id.defaultAngleDeg);
        double radius = id.defaultRadius - flap * WING_FLAP_RADIUS_AMPLITUDE;
        double x = method_23317() - radius * class_3532.method_15374(angle);
        double y = method_23318() + id.defaultYOffset - flap * WING_FLAP_Y_AMPLITUDE;
        double z = method_23321() + radius * class_3532.method_15362(angle);
        return new class_243(x, y, z);
    }

    /**
     * Everything after the client check runs only on the server: the rider re-mount, the
     * cooldowns, the fire breath and part placement.
     */
    public void method_6007() {
        super.method_6007();
        if (method_37908().field_9236)
            return;
        // Put a nearby rider back on if they got off while dismounting is not allowed
        if (trackedPassenger != null && trackedPassenger.method_5805() && method_31483() != trackedPassenger
                && !isDismountAllowed() && trackedPassenger.method_5858(this) < 16.0)
            trackedPassenger.method_5873(this, true);
        trackedPassenger = method_31483();
        // Rider attack cooldowns tick down here, so they advance only on the server.
        if (riderMeleeCooldown > 0)
            riderMeleeCooldown--;
        if (riderTailCooldown > 0)
            riderTailCooldown--;
        // An active breath advances one step per tick until its counter reaches zero.
        if (dracarysFireTicksRemaining > 0)
            tickDracarysFire();
        // Parts are spawned on the first server tick rather than in the constructor, and only once
        // per instance because parts stays non-null afterward.
        if (parts == null)
            initParts();
        // All twelve parts are moved every tick. MOUTH and SEAT have no part; they only mark the
        // fire origin and rider position.
        positionPart(headPart, ViserionPartId.HEAD);
        positionPart(leftEyePart, ViserionPartId.LEFT_EYE);
        positionPart(rightEyePart, ViserionPartId.RIGHT_EYE);
        positionPart(neckPart, ViserionPartId.NECK);
        positionPart(torsoPart, ViserionPartId.TORSO);
        positionPart(lowerBodyPart, ViserionPartId.LOWER_BODY);
        positionPart(tailMidPart, ViserionPartId.TAIL_MID);
        positionPart(tailTipPart, ViserionPartId.TAIL_TIP);
        positionPart(leftWingPart, ViserionPartId.LEFT_WING);
        positionPart(rightWingPart, ViserionPartId.RIGHT_WING);
        positionPart(leftLegPart, ViserionPartId.LEFT_LEG);
        positionPart(rightLegPart, ViserionPartId.RIGHT_LEG);
    }

    /**
     * Filled by initParts. damageFromPart compares against the eye and head fields by identity to
     * choose a multiplier.
     */
    private ViserionPart headPart;
    private ViserionPart leftEyePart;
    private ViserionPart rightEyePart;
    private ViserionPart neckPart;
    private ViserionPart torsoPart;
    private ViserionPart lowerBodyPart;
    private ViserionPart tailMidPart;
    private ViserionPart tailTipPart;
    private ViserionPart leftWingPart;
    private ViserionPart rightWingPart;
    private ViserionPart leftLegPart;
    private ViserionPart rightLegPart;
    /**
     * The same twelve parts, kept together so method_5650 can discard them all at once.
     */
    private ViserionPart[] parts;

    /**
     * Each part gets a name and a width and height in blocks. The head is 3.5 by 3.6, and each eye
     * 0.6 square.
     */
    private void initParts() {
        headPart = createPart("head", 3.5f, 3.6f);
        leftEyePart = createPart("left_eye", 0.6f, 0.6f);
        rightEyePart = createPart("right_eye", 0.6f, 0.6f);
        neckPart = createPart("neck", 2.4f, 4.0f);
        torsoPart = createPart("torso", 5.0f, 3.6f);
        lowerBodyPart = createPart("lower_body", 2.8f, 2.2f);
        tailMidPart = createPart("tail_mid", 1.5f, 2.25f);
        tailTipPart = createPart("tail_tip", 1.2f, 1.8f);
        leftWingPart = createPart("left_wing", 4.0f, 1.8f);
        rightWingPart = createPart("right_wing", 4.0f, 1.8f);
        leftLegPart = createPart("left_leg", 1.8f, 2.6f);
        rightLegPart = createPart("right_leg", 1.8f, 2.6f);
        parts = new ViserionPart[]{headPart, leftEyePart, rightEyePart, neckPart, torsoPart, lowerBodyPart, tailMidPart,
                tailTipPart, leftWingPart, rightWingPart, leftLegPart, rightLegPart};
    }

    /**
     * Spawns the part at the dragon's feet and adds it to the world, after handing it this dragon,
     * its name and its size. method_6007 moves it to its slot on the next placement pass.
     */
    private ViserionPart createPart(String name, float width, float height) {
        ViserionPart part = ModEntities.VISERION_PART.method_5883(method_37908());
        part.setOwner(this, name, width, height);
        part.method_5814(method_23317(), method_23318(), method_23321());
        method_37908().method_8649(part);
        return part;
    }

    /**
     * Parts are discarded along with the dragon. The singleton slot is freed only if this dragon
     * held it and the removal reason's method_31486 is true, so another dragon can then claim it.
     */
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        if (parts != null)
            for (ViserionPart part : parts)
                part.method_31472();
        if (reason.method_31486() && method_5667().equals(canonicalUuid))
            canonicalUuid = null;
    }

    /**
     * Static, so one value is shared by every instance in the process across all worlds.
     */
    private static UUID canonicalUuid = null;

    /**
     * The first dragon passed in claims the slot. Any later dragon with a different UUID is
     * discarded on the spot, while the canonical one passed again, as after a reload, is kept.
     * Other entities are ignored.
     */
    public static void enforceSingleton(class_1297 entity) {
        if (!(entity instanceof ViserionEntity viserion))
            return;
        if (canonicalUuid == null) {
            canonicalUuid = viserion.method_5667();
            return;
        }
        if (!canonicalUuid.equals(viserion.method_5667()))
            viserion.method_31472();
    }

    private void positionPart(ViserionPart part, ViserionPartId id) {
        class_243 target = slotPosition(id);
        part.method_5814(target.field_1352, target.field_1351, target.field_1350);
    }

    /**
     * Scales the hit by part first (×5 for either eye, ×2 for the head, ×1 otherwise) and then
     * filters it. A 4-point eye hit from a player holding a dragon-slaying weapon becomes 20 ×
     * 0.25 = 5. It calls the parent damage directly, so the filter isn't applied twice.
     */
    public boolean damageFromPart(ViserionPart part, class_1282 source, float amount) {
        float multiplier = 1.0F;
        if (part == leftEyePart || part == rightEyePart) {
            multiplier = EYE_DAMAGE_MULTIPLIER;
        } else if (part == headPart) {
            multiplier = HEAD_DAMAGE_MULTIPLIER;
        }
        Float adjusted = adjustIncomingDamage(source, amount * multiplier);
        return adjusted != null && super.method_5643(source, adjusted);
    }

    /**
     * Item tag checked against the attacker's held item in adjustIncomingDamage.
     */
    private static final class_6862<class_1792> DRAGON_SLAYING_WEAPONS = class_6862.method_40092(class_7924.field_41197,
            class_2960.method_43902("creaturesofwesteros", "dragon_slaying_weapons"));

    /**
     * Entity-type tag checked against the direct source entity of damage in the
     * class_8103.field_42247 tag.
     */
    private static final class_6862<class_1299<?>> DRAGONBANE_PROJECTILES = class_6862.method_40092(
            class_7924.field_41266, class_2960.method_43902("creaturesofwesteros", "dragonbane_projectiles"));

    // Returns null when the damage is ignored entirely
    @Nullable
    private Float adjustIncomingDamage(class_1282 source, float amount) {
        // Sources in the class_8103.field_42242 tag pass unchanged. This check comes first, so it
        // overrides every rule below.
        if (source.method_48789(class_8103.field_42242))
            return amount;
        // Damage caused by any Dragon passes at full strength.
        if (source.method_5529() instanceof Dragon)
            return amount;
        // Checked before the attacker rule, so a shot from a living shooter is judged by the
        // projectile's type, not by the shooter's held item. A missing direct entity means the hit
        // is ignored.
        if (source.method_48789(class_8103.field_42247)) {
            if (source.method_5526() != null && source.method_5526().method_5864()
                    .method_20210(DRAGONBANE_PROJECTILES))
                return amount * DRAGONBANE_DAMAGE_MULTIPLIER;
            return null;
        }
        // Any other living attacker does damage only while holding a tagged weapon, at a quarter:
        // 8 becomes 2. Otherwise the hit is dropped.
        if (source.method_5529() instanceof class_1309 attacker) {
            if (attacker.method_6047().method_31573(DRAGON_SLAYING_WEAPONS))
                return amount * DRAGONBANE_DAMAGE_MULTIPLIER;
            return null;
        }
        // Damage with no living attacker, outside the tags above, passes at full strength.
        return amount;
    }

    /**
     * Body hits go through the same filter as part hits but without a part multiplier. A null
     * result reports no damage taken.
     */
    public boolean method_5643(class_1282 source, float amount) {
        Float adjusted = adjustIncomingDamage(source, amount);
        return adjusted != null && super.method_5643(source, adjusted);
    }

    /**
     * The cooldowns are in ticks and count down in method_6007: one bite per 20 ticks and one tail
     * strike per 25.
     */
    private static final int RIDER_MELEE_COOLDOWN_TICKS = 20;
    private int riderMeleeCooldown;
    private static final int RIDER_TAIL_COOLDOWN_TICKS = 25;
    private int riderTailCooldown;

    /**
     * Does nothing for a null target or while cooling down. Otherwise it restarts the cooldown,
     * plays the bite clip and attacks the target.
     */
    public void performRiderMelee(@Nullable class_1309 target) {
        if (target == null || riderMeleeCooldown > 0)
            return;
        riderMeleeCooldown = RIDER_MELEE_COOLDOWN_TICKS;
        triggerAnim("action", "bite");
        method_6121(target);
    }

    /**
     * Same pattern as performRiderMelee, with its own cooldown and the tail clip.
     */
    public void performRiderTailAttack(@Nullable class_1309 target) {
        if (target == null || riderTailCooldown > 0)
            return;
        riderTailCooldown = RIDER_TAIL_COOLDOWN_TICKS;
        triggerAnim("action", "tail_attack");
        method_6121(target);
    }

    /**
     * Landing through here is immediate, unlike the sneak-driven landing in method_6091.
     */
    public void toggleGroundMode() {
        if (isFlying())
            forceLandNow();
        else
            setFlying(true);
    }

    /**
     * Casts up to 256 blocks straight down. If no block is hit, or this isn't the server, nothing
     * changes and the dragon stays airborne. Otherwise it snaps to the hit height with zero
     * velocity and lands.
     */
    private void forceLandNow() {
        if (!(method_37908() instanceof class_3218 serverWorld))
            return;
        class_243 start = method_19538();
        class_243 end = start.method_1031(0, -256, 0);
        class_3965 hit = serverWorld.method_17742(
                new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
        if (hit.method_17783() != class_239.class_240.field_1332)
            return;
        method_5814(method_23317(), hit.method_17784().field_1351, method_23321());
        method_18799(class_243.field_1353);
        landing = false;
        setFlying(false);
    }

    /**
     * The search box is centred half the range ahead along the look vector and extends the full
     * range each way. With range 10 the centre is 5 blocks ahead and the box spans from 5 behind
     * to 15 ahead. The winner is the candidate closest to the dragon itself. It returns null when
     * none qualifies.
     */
    public class_1309 findRiderTarget(double range) {
        class_243 look = method_5720();
        class_243 searchCenter = method_19538().method_1019(look.method_1021(range * 0.5));
        class_238 box = new class_238(searchCenter, searchCenter).method_1014(range);
        class_1309 best = null;
        double bestDistanceSquared = Double.MAX_VALUE;
        for (class_1309 candidate : method_37908().method_8390(class_1309.class, box,
                e -> e != this && e != method_5642() && e.method_5805() && method_18395(e))) {
            double distanceSquared = method_5858(candidate);
            if (distanceSquared < bestDistanceSquared) {
                bestDistanceSquared = distanceSquared;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Radius in blocks that igniteBlocksNear passes to burnArea.
     */
    private static final double BURN_AREA_RADIUS_NEAR = 2.5;

    /**
     * Hysteresis bands for movementAnimController. Hover starts below 0.02 and ends above 0.08.
     * Walking starts above 0.05 and stops below 0.01.
     */
    private static final double HOVER_ENTER_SPEED = 0.02;
    private static final double HOVER_EXIT_SPEED = 0.08;
    private static final double GROUND_STOP_SPEED = 0.01;
    private static final double GROUND_MOVE_SPEED = 0.05;
    public void dracarysOnCommand() {
        fireDracarysNow();
    }

    /**
     * Server only. Takes off if grounded and does nothing if already flying.
     */
    public void riseOnCommand() {
        if (method_37908().field_9236)
            return;
        if (!isFlying())
            setFlying(true);
    }

    /**
     * Server only. A request during an active breath is dropped instead of restarting it. A new
     * breath lasts 60 ticks and resets the explosion budget.
     */
    public void fireDracarysNow() {
        if (method_37908().field_9236)
            return;
        if (dracarysFireTicksRemaining > 0)
            return;
        dracarysFireTicksRemaining = DRACARYS_FIRE_DURATION_TICKS;
        explosionsThisBreath = 0;
        triggerAnim("action", "flame_middle");
        class_1657 dracarysRider = method_5642() instanceof class_1657 p ? p : null;
        if (method_37908() instanceof class_3218 serverWorld) {
            // The warning goes only to a controlling player, and only when the game rule read by
            // canIgniteBlocks is off.
            if (!canIgniteBlocks(serverWorld) && dracarysRider != null)
                dracarysRider.method_7353(
                        class_2561.method_43470(
                                "mobGriefing is off - dragonfire can't burn terrain until it's enabled (/gamerule mobGriefing true)."),
                        true);
        }
    }

    /**
     * Breath tuning: 2 fireballs per tick for 60 ticks, giving 120 per breath. The flame clip is
     * re-triggered every 20 ticks.
     */
    private static final int DRACARYS_PROJECTILES_PER_TICK = 2;
    private static final double DRACARYS_PROJECTILE_SPREAD_DEGREES = 4.0;
    private static final double DRACARYS_PROJECTILE_PITCH_SCALE = 0.5;
    private static final double DRACARYS_MIN_DOWNWARD_PITCH = 15.0;
    private static final double DRACARYS_PROJECTILE_ORIGIN_JITTER = 0.25;
    private static final int DRACARYS_IGNITE_TICKS = 100;
    private static final int DRACARYS_FIRE_DURATION_TICKS = 60;
    private static final int DRACARYS_ANIM_RETRIGGER_TICKS = 20;
    private static final class_2390 FIRE_COLOR_GOLD = new class_2390(
            new Vector3f(1.0F, 0.85F, 0.55F), 1.8F);
    private static final class_2390 FIRE_COLOR_ORANGE = new class_2390(
            new Vector3f(1.0F, 0.55F, 0.15F), 1.6F);
    private static final class_2390 FIRE_COLOR_RED = new class_2390(new Vector3f(0.8F, 0.15F, 0.1F), 1.4F);

    /**
     * Positive while a breath is active. Set by fireDracarysNow and counted down by
     * tickDracarysFire.
     */
    private int dracarysFireTicksRemaining;

    private static final int DRACARYS_MAX_EXPLOSIONS_PER_BREATH = 3;
    private static final int EXPLOSION_CHANCE_DENOMINATOR = 4;

    /**
     * Reset to 0 at the start of each breath and raised by tryConsumeExplosionChance.
     */
    private int explosionsThisBreath;

    private void tickDracarysFire() {
        // Decrementing first makes elapsed run from 1 to 60. The clip is re-triggered at 20, 40
        // and 60.
        dracarysFireTicksRemaining--;
        int elapsed = DRACARYS_FIRE_DURATION_TICKS - dracarysFireTicksRemaining;
        if (elapsed > 0 && elapsed % DRACARYS_ANIM_RETRIGGER_TICKS == 0)
            triggerAnim("action", "flame_middle");
        // The mouth slot follows field_6241, so the breath turns with the rider's look.
        class_243 origin = slotPosition(ViserionPartId.MOUTH);
        class_1657 aimingRider = method_5642() instanceof class_1657 p ? p : null;
        if (method_37908() instanceof class_3218 serverWorld) {
            for (int i = 0; i < DRACARYS_PROJECTILES_PER_TICK; i++) {
                // Each fireball gets an independent yaw and pitch jitter in ±4 degrees.
                double yawJitter = (field_5974.method_43058() - 0.5) * 2.0 * DRACARYS_PROJECTILE_SPREAD_DEGREES;
                double pitchJitter = (field_5974.method_43058() - 0.5) * 2.0 * DRACARYS_PROJECTILE_SPREAD_DEGREES;
                float spreadYawRad = (float) Math.toRadians(method_36454() + yawJitter);
                // Half the rider's pitch plus jitter, floored at 15 degrees. A rider pitch of 60
                // gives 30 ± 4. A rider looking up at -40 gives -20 ± 4, which the floor raises to
                // 15. With no controller the pitch is always 15.
                double basePitch = aimingRider != null
                        ? aimingRider.method_36455() * DRACARYS_PROJECTILE_PITCH_SCALE
                        : 0.0;
                // Always aim at least slightly downward
                double finalPitch = Math.max(DRACARYS_MIN_DOWNWARD_PITCH, basePitch + pitchJitter);
                float spreadPitchRad = (float) Math.toRadians(finalPitch);
                // Builds a unit vector from yaw and pitch. Positive pitch gives a negative Y, so
                // the floor of 15 always aims the fire down.
                double forwardXZ = class_3532.method_15362(spreadPitchRad);
                class_243 spreadDirection = new class_243(
                        -class_3532.method_15374(spreadYawRad) * forwardXZ,
                        -class_3532.method_15374(spreadPitchRad),
                        class_3532.method_15362(spreadYawRad) * forwardXZ);
                // The launch point is jittered by up to ±0.125 blocks per axis around the mouth.
                class_243 launchPoint = origin.method_1031(
                        (field_5974.method_43058() - 0.5) * DRACARYS_PROJECTILE_ORIGIN_JITTER,
                        (field_5974.method_43058() - 0.5) * DRACARYS_PROJECTILE_ORIGIN_JITTER,
                        (field_5974.method_43058() - 0.5) * DRACARYS_PROJECTILE_ORIGIN_JITTER);
                serverWorld.method_8649(new ViserionFireballEntity(serverWorld, this, launchPoint, spreadDirection));
            }
        }
        // With elapsed running 1 to 60, the sound plays 12 times per breath, at every fifth tick.
        if (elapsed % 5 == 0)
            method_37908().method_8396(null, method_24515(), class_3417.field_14970, class_3419.field_15251, 2.2F, 0.55F);
        // The last fireballs are fired on the same tick that the breath wraps up.
        if (dracarysFireTicksRemaining <= 0)
            finishDracarys();
    }

    /**
     * Both burnArea and the warning in fireDracarysNow read this game rule.
     */
    private boolean canIgniteBlocks(class_3218 serverWorld) {
        return serverWorld.method_8450().method_8355(class_1928.field_19388);
    }

    /**
     * A block is placed only where the class_4770 check allows fire facing up. The state it
     * replaces is recorded in MeltedBlocksState before the call returns.
     */
    private void tryIgnite(class_3218 serverWorld, class_2338 pos) {
        if (class_4770.method_30032(serverWorld, pos, class_2350.field_11036)) {
            class_2680 before = serverWorld.method_8320(pos);
            serverWorld.method_8501(pos, class_4770.method_24416(serverWorld, pos));
            MeltedBlocksState.get(serverWorld).addIgnitedFire(pos, before);
        }
    }

    /**
     * Matches five block tags plus five individual blocks.
     */
    private boolean isVaporizable(class_2680 state) {
        return state.method_26164(class_3481.field_15503) || state.method_26164(class_3481.field_20339)
                || state.method_26164(class_3481.field_20341) || state.method_26164(class_3481.field_15462) || state
                .method_26164(class_3481.field_44471)
                || state.method_27852(class_2246.field_10477) || state.method_27852(class_2246.field_10597)
                || state.method_27852(class_2246.field_10424) || state.method_27852(class_2246.field_10211)
                || state.method_27852(class_2246.field_10428);
    }

    // Vaporizes soft blocks, sets fire next to solid breakable blocks and sometimes in open spaces
    private void burnArea(class_3218 serverWorld, class_2338 center, double radius) {
        // With the game rule off this returns at once, so vaporizing is blocked along with
        // ignition.
        if (!canIgniteBlocks(serverWorld))
            return;
        // Scans a cube of half-width ceil(radius) and keeps the points inside the sphere. For
        // radius 2.5 that is a 7×7×7 cube with a limit of 6.25: offset (2, 1, 1) sums to 6 and is
        // kept, while (2, 2, 0) sums to 8 and is skipped.
        int intRadius = class_3532.method_15384(radius);
        double radiusSquared = radius * radius;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -intRadius; dx <= intRadius; dx++)
            for (int dy = -intRadius; dy <= intRadius; dy++)
                for (int dz = -intRadius; dz <= intRadius; dz++) {
                    if (dx * dx + dy * dy + dz * dz > radiusSquared)
                        continue;
                    pos.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = serverWorld.method_8320(pos);
                    // Checked in order: vaporizable blocks become the default state of
                    // class_2246.field_10124. Empty or replaceable spots ignite with a 1 in 3
                    // chance. Any other block whose method_26214 value isn't negative sets fire in
                    // every empty or replaceable neighbour on all six faces.
                    if (isVaporizable(state))
                        serverWorld.method_8501(pos, class_2246.field_10124.method_9564());
                    else if (state.method_26215() || state.method_45474()) {
                        if (field_5974.method_43048(3) == 0)
                            tryIgnite(serverWorld, pos);
                    } else if (state.method_26214(serverWorld, pos) >= 0.0F)
                        for (class_2350 faceDirection : class_2350.values()) {
                            class_2338 neighbor = pos.method_10093(faceDirection);
                            class_2680 neighborState = serverWorld.method_8320(neighbor);
                            if (neighborState.method_26215() || neighborState.method_45474())
                                tryIgnite(serverWorld, neighbor);
                        }
                }
    }

    /**
     * Rounds the centre to a block position and burns with the near radius. Only the attack goal
     * calls it, at the target's feet.
     */
    private void igniteBlocksNear(class_3218 serverWorld, class_243 center) {
        burnArea(serverWorld, class_2338.method_49638(center), BURN_AREA_RADIUS_NEAR);
    }

    /**
     * Runs once per breath, from tickDracarysFire, when the counter reaches zero: particles at the
     * mouth, a sound at a higher pitch than the breath loop, then the end clip.
     */
    private void finishDracarys() {
        if (method_37908() instanceof class_3218 serverWorld) {
            class_243 mouth = slotPosition(ViserionPartId.MOUTH);
            serverWorld.method_14199(class_2398.field_11237, mouth.field_1352, mouth.field_1351, mouth.field_1350, 25,
                    0.4, 0.4, 0.4, 0.02);
            serverWorld.method_14199(class_2398.field_17430, mouth.field_1352, mouth.field_1351, mouth.field_1350, 10,
                    0.3, 0.3, 0.3, 0.01);
        }
        method_37908().method_8396(null, method_24515(), class_3417.field_14970, class_3419.field_15251, 1.3F, 1.4F);
        triggerAnim("action", "flame_end");
    }

    /**
     * The movement controller blends over 10 ticks with sine easing and picks a clip every frame
     * through movementAnimController. The action controller's handler always returns STOP, so it
     * plays only the clips that triggerAnim starts by the names registered here.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(this, "movement", 10, this::movementAnimController)
                        .setOverrideEasingType(EasingType.EASE_IN_OUT_SINE));
        controllers.add(new AnimationController<>(this, "action", 4, state -> PlayState.STOP)
                .triggerableAnim("bite", RawAnimation.begin().thenPlay("Bite_Attack"))
                .triggerableAnim("claw", RawAnimation.begin().thenPlay("Claw_Attack"))
                .triggerableAnim("tail_attack", RawAnimation.begin().thenPlay("Tail_Attack"))
                .triggerableAnim("flame_start", RawAnimation.begin().thenPlay("Flame_Start"))
                .triggerableAnim("flame_middle", RawAnimation.begin().thenPlay("Flame_Middle"))
                .triggerableAnim("flame_end", RawAnimation.begin().thenPlay("Flame_End"))
                .triggerableAnim("roar_ground", RawAnimation.begin().thenPlay("Roaring"))
                .triggerableAnim("roar_flying", RawAnimation.begin().thenPlay("Roaring_From_Flying"))
                .triggerableAnim("landing", RawAnimation.begin().thenPlay("Landing")));
    }

    /**
     * Hysteresis state used by movementAnimController. It is held per instance and starts in
     * hover.
     */
    private boolean hovering = true;
    private boolean walking = false;

    /**
     * Flight clips are chosen in priority order: glide while landing, then dive, then ascend, then
     * hover, then glide with no thrust input, then the fast or slow flight clip. Ground clips use
     * the walking band to pick idle, walk or sprint.
     */
    private PlayState movementAnimController(AnimationState<ViserionEntity> state) {
        if (isFlying()) {
            if (landing) {
                hovering = false;
                return state.setAndContinue(GLIDE);
            }
            class_1657 rider = method_5642() instanceof class_1657 p ? p : null;
            // The same sprint, sneak and forward test that the movement code uses for a dive, read
            // from the controlling rider only.
            boolean diving = rider != null && rider.method_5624() && rider.method_5715() && rider.field_6250 > 0.01F;
            if (diving) {
                hovering = false;
                return state.setAndContinue(DIVE);
            } else {
                boolean ascending = rider != null && ((LivingEntityAccessor) rider).creaturesofwesteros$isJumping();
                if (ascending) {
                    hovering = false;
                    return state.setAndContinue(ASCEND);
                }
            }
            // Separate enter/exit thresholds keep the hover animation from flickering
            double speed = method_18798().method_37267();
            // While hovering, speed 0.05 keeps the hover clip and only a speed above 0.08 leaves
            // it. Coming back requires dropping below 0.02.
            if (hovering) {
                if (speed > HOVER_EXIT_SPEED)
                    hovering = false;
            } else {
                if (speed < HOVER_ENTER_SPEED)
                    hovering = true;
            }
            if (hovering)
                return state.setAndContinue(HOVER);

            // Uses the rider's raw inputs. A riderless dragon that isn't hovering always shows the
            // glide clip.
            boolean hasThrustInput = rider != null && (rider.field_6250 != 0.0F || rider.field_6212 != 0.0F);
            if (!hasThrustInput)
                return state.setAndContinue(GLIDE);

            boolean sprint = rider != null && rider.method_5624();
            return state.setAndContinue(sprint ? FLY_FAST : FLY_SLOW);
        }
        // Stops walking below 0.01 and starts above 0.05, so a speed of 0.03 keeps whichever clip
        // is already showing.
        double groundSpeed = method_18798().method_37267();
        if (walking) {
            if (groundSpeed < GROUND_STOP_SPEED)
                walking = false;
        } else {
            if (groundSpeed > GROUND_MOVE_SPEED)
                walking = true;
        }
        if (walking) {
            // Sprint shows only when a controlling player sprints. Riderless walking always uses
            // the walk clip.
            boolean sprint = method_5642() instanceof class_1657 p && p.method_5624();
            return state.setAndContinue(sprint ? SPRINT : WALK);
        }
        return state.setAndContinue(IDLE);
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animatableInstanceCache;
    }

    /**
     * Targets whatever last hurt the bonded rider, but only while the dragon is unridden and that
     * player is found in this world.
     */
    private class DefendBondedRiderGoal extends class_1405 {
        private class_1309 attacker;
        private int lastAttackedTime;

        private DefendBondedRiderGoal() {
            super(ViserionEntity.this, false);
            // Claims the class_1352.class_4134.field_18408 control, so it competes with other
            // goals holding that flag.
            method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        }

        public boolean method_6264() {
            if (ViserionEntity.this.method_5782())
                return false;
            class_1657 rider = ViserionEntity.this.getBondedRiderPlayer();
            if (rider == null)
                return false;
            // A new hit is detected by a change in the timestamp from method_6117. The attacker
            // must also pass method_6328 with class_4051.field_18092.
            this.attacker = rider.method_6065();
            int time = rider.method_6117();
            return time != this.lastAttackedTime && method_6328(this.attacker, class_4051.field_18092);
        }

        /**
         * Saving the timestamp on start makes the same hit trigger the goal only once.
         */
        public void method_6269() {
            ViserionEntity.this.method_5980(this.attacker);
            class_1657 rider = ViserionEntity.this.getBondedRiderPlayer();
            if (rider != null)
                this.lastAttackedTime = rider.method_6117();
            super.method_6269();
        }
    }

    /**
     * Melee reaches √8.46 ≈ 2.9 blocks and flame √211.5 ≈ 14.5 blocks, both measured as squared
     * distance. The goal is disabled while ridden, since the rider attacks through
     * performRiderMelee and performRiderTailAttack.
     */
    private class ViserionAttackGoal extends class_1352 {
        private static final double MELEE_RANGE_SQUARED = 8.46;
        private static final double FLAME_RANGE_SQUARED = 211.5;
        private static final int PATH_RECALC_INTERVAL_TICKS = 10;
        private static final int MELEE_COOLDOWN_TICKS = 20;
        private static final int FLAME_COOLDOWN_TICKS = 60;

        private int recalcCountdown;
        private int meleeCooldown;
        private int flameCooldown;
        private boolean nextMeleeIsClaw;

        private ViserionAttackGoal() {
            // Claims the field_18405 and field_18406 controls, so the look goals can't run
            // alongside it.
            method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        public boolean method_6264() {
            if (ViserionEntity.this.method_5782())
                return false;
            class_1309 target = ViserionEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        public boolean method_6266() {
            if (ViserionEntity.this.method_5782())
                return false;
            class_1309 target = ViserionEntity.this.method_5968();
            return target != null && target.method_5805();
        }

        /**
         * Zeroed counters make the first tick re-path at once and allow an immediate attack.
         */
        public void method_6269() {
            this.recalcCountdown = 0;
            this.meleeCooldown = 0;
            this.flameCooldown = 0;
        }

        /**
         * Stops any path left over from the chase when the goal ends.
         */
        public void method_6270() {
            ViserionEntity.this.method_5942().method_6340();
        }

        public void method_6268() {
            class_1309 target = ViserionEntity.this.method_5968();
            if (target == null)
                return;
            ViserionEntity.this.method_5988().method_6226(target, 30.0F, 30.0F);
            // The pre-decrement from 0 re-paths on the first tick, then every 10 ticks.
            if (--this.recalcCountdown <= 0) {
                this.recalcCountdown = PATH_RECALC_INTERVAL_TICKS;
                ViserionEntity.this.method_5942().method_6335(target, 1.0D);
            }
            // Cooldowns are decremented before the range test, so a 20-tick cooldown allows one
            // attack every 20 ticks.
            if (this.meleeCooldown > 0)
                this.meleeCooldown--;
            if (this.flameCooldown > 0)
                this.flameCooldown--;
            double distanceSquared = ViserionEntity.this.method_5858(target);
            // Alternate bite and claw up close, breathe fire at medium range
            if (distanceSquared <= MELEE_RANGE_SQUARED && this.meleeCooldown <= 0) {
                this.meleeCooldown = MELEE_COOLDOWN_TICKS;
                this.nextMeleeIsClaw = !this.nextMeleeIsClaw;
                ViserionEntity.this.triggerAnim("action", this.nextMeleeIsClaw ? "claw" : "bite");
                ViserionEntity.this.method_6121(target);
            } else if (distanceSquared <= FLAME_RANGE_SQUARED && this.flameCooldown <= 0) {
                // The flame attack deals 6 damage from a source attributed to the dragon. It
                // raises the target's burn time to at least 100 ticks without shortening a longer
                // one, then burns blocks around the target and shows fire particles at its
                // mid-height.
                this.flameCooldown = FLAME_COOLDOWN_TICKS;
                ViserionEntity.this.triggerAnim("action", "flame_start");
                target.method_5643(ViserionEntity.this.method_48923().method_48812(ViserionEntity.this), 6.0F);
                target.method_20803(Math.max(target.method_20802(), 100));

                if (ViserionEntity.this.method_37908() instanceof class_3218 serverWorld) {
                    ViserionEntity.this.igniteBlocksNear(serverWorld, target.method_19538());
                    ViserionEntity.this.spawnDragonFireParticles(serverWorld,
                            target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0), 0.4, 0.05);
                }
            }
        }
    }
}
