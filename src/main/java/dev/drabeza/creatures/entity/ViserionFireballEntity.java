/*
 * A projectile driven on the server. The second constructor aims it; each tick it raycasts one
 * step of its path against block collision shapes and sweeps a box along that step for living
 * targets, then either moves on or bursts. A burst burns and hurts living things in a sphere, may
 * melt nearby blocks to lava and light fire (recorded in MeltedBlocksState), leaves a fire zone
 * and removes the fireball. It needs a live owner throughout, and nothing of it is saved.
 */
package dev.drabeza.creatures.entity;

import dev.drabeza.creatures.MeltedBlocksState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4770;

import org.jetbrains.annotations.Nullable;

/**
 * A ball of dragonfire from Viserion's Dracarys. It flies straight, and bursts on the first living entity or
 * solid block in its way: burning and hurting what is near, melting blocks into lava and lighting fire.
 */
public class ViserionFireballEntity extends class_1297 {
    private static final double SPEED = 1.3D;
    private static final int MAX_LIFE_TICKS = 40;
    private static final double HIT_RADIUS = 0.55D;
    private static final double BURST_RADIUS = 2.5D;
    private static final double BIG_BURST_RADIUS = 4.0D;
    private static final double MELT_RADIUS = 1.5D;
    private static final double BIG_MELT_RADIUS = 2.5D;
    private static final float BURST_DAMAGE = 4.0F;
    private static final float BIG_BURST_DAMAGE = 8.0F;
    private static final int BURN_TICKS = 100;
    private static final int FIRE_ZONE_TICKS = 40;

    @Nullable
    private ViserionEntity owner;
    private int life;

    public ViserionFireballEntity(class_1299<? extends ViserionFireballEntity> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(true);
    }

    /**
     * Velocity is the direction rescaled to 1.3 blocks per tick, whatever the input length. A zero
     * direction normalises to zero, so the ball sits still until it times out.
     */
    public ViserionFireballEntity(class_3218 world, ViserionEntity owner, class_243 position, class_243 direction) {
        this(ModEntities.VISERION_FIREBALL, world);
        this.owner = owner;
        this.method_33574(position);
        this.method_18799(direction.method_1029().method_1021(SPEED));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(this.method_37908() instanceof class_3218 world))
            return;
        // The ball is discarded if it has no owner (as when made from the entity type alone), if
        // the owner was removed, or after 40 ticks. Life only counts while an owner exists, and 40
        // steps of 1.3 cap the flight at 52 blocks.
        if (this.owner == null || this.owner.method_31481() || ++this.life > MAX_LIFE_TICKS) {
            this.method_31472();
            return;
        }
        class_243 start = this.method_19538();
        class_243 end = start.method_1019(this.method_18798());
        // Only collision shapes stop the ray and fluids are ignored, so water and non-colliding
        // plants do not end the flight.
        class_3965 blockHit = world.method_17742(new class_3959(start, end, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, this));
        boolean hitBlock = blockHit.method_17783() == class_239.class_240.field_1332;
        if (hitBlock)
            end = blockHit.method_17784();
        // Sweep the ball along this tick's path and burst on the nearest living thing it touches
        class_238 swept = new class_238(start, end).method_1014(HIT_RADIUS);
        class_1309 nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // The box is axis-aligned around the whole step, so on diagonal paths it covers more than
        // a tube would. Closeness is the squared distance from the step's start to each
        // candidate's position.
        for (class_1309 candidate : world.method_8390(class_1309.class, swept, this::canHit)) {
            double distance = candidate.method_5707(start);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = candidate;
            }
        }
        // A living target in reach wins over a block hit, and the burst then centres on that
        // entity's feet rather than on the contact point.
        if (nearest != null) {
            burst(world, nearest.method_19538());
        } else if (hitBlock) {
            burst(world, end);
        } else {
            this.method_33574(end);
        }
    }

    private boolean canHit(class_1297 entity) {
        if (!entity.method_5805() || this.owner == null)
            return false;
        if (entity == this.owner || this.owner.method_5685().contains(entity))
            return false;
        return !(entity instanceof ViserionPart part && part.getOwner() == this.owner);
    }

    private void burst(class_3218 world, class_243 center) {
        // owner is non-null here because tick only reaches a burst after its owner check. A true
        // result switches to radius 4, damage 8 and melt radius 2.5, instead of 2.5, 4 and 1.5.
        boolean big = this.owner.tryConsumeExplosionChance();
        double radius = big ? BIG_BURST_RADIUS : BURST_RADIUS;
        float damage = big ? BIG_BURST_DAMAGE : BURST_DAMAGE;
        class_238 area = new class_238(center, center).method_1014(radius);
        // The cube box is trimmed to a sphere by squared distance. At radius 2.5, a target 2.4
        // blocks away (5.76 ≤ 6.25) is hit, while one 2.6 away (6.76) is not, even though it is
        // inside the box. Fire is set to at least 100 ticks before the damage, which counts as a
        // mob attack by the owner.
        for (class_1309 target : world.method_8390(class_1309.class, area,
                e -> this.canHit(e) && e.method_5707(center) <= radius * radius)) {
            target.method_20803(Math.max(target.method_20802(), BURN_TICKS));
            target.method_5643(this.owner.method_48923().method_48812(this.owner), damage);
        }
        if (world.method_8450().method_8355(class_1928.field_19388))
            meltAround(world, center, big ? BIG_MELT_RADIUS : MELT_RADIUS);
        ViserionFireZoneEntity zone = new ViserionFireZoneEntity(ModEntities.VISERION_FIRE_ZONE, world);
        zone.setOwner(this.owner, FIRE_ZONE_TICKS);
        // The zone's box is 1.5 tall from its feet, so lowering it by 0.75 centres it vertically
        // on the burst point.
        zone.method_5814(center.field_1352, center.field_1351 - 0.75D, center.field_1350);
        world.method_8649(zone);
        this.method_31472();
    }

    // Turns the solid breakable blocks in reach into lava, then lights fire in the open cells around them
    private void meltAround(class_3218 world, class_243 center, double radius) {
        MeltedBlocksState melted = MeltedBlocksState.get(world);
        class_2338 origin = class_2338.method_49638(center);
        for (class_2338 pos : cellsAround(origin, radius)) {
            class_2680 state = world.method_8320(pos);
            // Air, replaceable cells, blocks with a block entity and unbreakable blocks (hardness
            // below zero) are left as they are. Each replaced state is recorded in
            // MeltedBlocksState with its position.
            if (state.method_26215() || state.method_45474() || state.method_31709()
                    || state.method_26214(world, pos) < 0.0F)
                continue;
            world.method_8501(pos, class_2246.field_10164.method_9564());
            melted.addMeltedBlock(pos, state);
        }
        // The fire pass runs after the lava pass, over a ball one block wider. New lava cells have
        // a non-empty fluid, so they are skipped, and flames both ring the melted core and fill
        // open cells inside it.
        for (class_2338 pos : cellsAround(origin, radius + 1.0D)) {
            class_2680 state = world.method_8320(pos);
            if ((state.method_26215() || state.method_45474()) && state.method_26227().method_15769()
                    && class_4770.method_30032(world, pos, class_2350.field_11036)) {
                world.method_8501(pos, class_4770.method_24416(world, pos));
                melted.addIgnitedFire(pos, state);
            }
        }
    }

    /**
     * Returns every cell whose offset from origin lies within radius, by scanning a cube of
     * half-side ceil(radius). Radius 1.5 gives a reach of 2 and 19 cells (offsets with squared
     * length 0, 1 or 2); radius 2.5 gives 81.
     */
    private static List<class_2338> cellsAround(class_2338 origin, double radius) {
        List<class_2338> cells = new ArrayList<>();
        int reach = (int) Math.ceil(radius);
        for (int dx = -reach; dx <= reach; dx++)
            for (int dy = -reach; dy <= reach; dy++)
                for (int dz = -reach; dz <= reach; dz++)
                    if (dx * dx + dy * dy + dz * dz <= radius * radius)
                        cells.add(new class_2338(origin.method_10263() + dx, origin.method_10264() + dy,
                                origin.method_10260() + dz));
        return cells;
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    protected void method_5693() {
    }

    @Override
    public void method_5749(class_2487 nbt) {
    }

    @Override
    public void method_5652(class_2487 nbt) {
    }
}
