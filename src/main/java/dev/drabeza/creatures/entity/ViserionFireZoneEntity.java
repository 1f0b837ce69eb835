/*
 * An invisible, gravity-free area that works only on the server. Each tick it tops up the fire
 * ticks of living things inside its box, then discards itself after its set number of ticks. The
 * fireball configures it with setOwner before spawning it, and none of its fields are saved.
 */
package dev.drabeza.creatures.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

import org.jetbrains.annotations.Nullable;

/**
 * The invisible, short-lived patch of dragonfire left where a fireball burst: it sets living things inside it on
 * fire, then goes out.
 */
public class ViserionFireZoneEntity extends class_1297 {
    private static final int DEFAULT_LIFETIME_TICKS = 40;
    private static final int BURN_TICKS = 60;

    @Nullable
    private class_1297 owner;
    private int lifetime = DEFAULT_LIFETIME_TICKS;
    private int life;

    public ViserionFireZoneEntity(class_1299<? extends ViserionFireZoneEntity> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(true);
        this.method_5648(true);
    }

    /**
     * Call this before spawning, since owner and lifetime are set only here and are not saved. A
     * lifetime of 1 or less ends the zone after its first server tick.
     */
    public void setOwner(@Nullable class_1297 owner, int lifetime) {
        this.owner = owner;
        this.lifetime = lifetime;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (this.method_37908().field_9236)
            return;
        // Fire is raised to at least 60 ticks and never lowered: a target at 20 goes to 60, while
        // one at 100 keeps 100. This runs before the age check, so the final tick still burns.
        for (class_1309 target : this.method_37908().method_8390(class_1309.class, this.method_5829(), this::canBurn))
            target.method_20803(Math.max(target.method_20802(), BURN_TICKS));
        if (++this.life >= this.lifetime)
            this.method_31472();
    }

    private boolean canBurn(class_1309 entity) {
        if (!entity.method_5805())
            return false;
        // With no owner, every living thing burns; otherwise the owner and its passengers are
        // spared.
        return this.owner == null || (entity != this.owner && !this.owner.method_5685().contains(entity));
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
