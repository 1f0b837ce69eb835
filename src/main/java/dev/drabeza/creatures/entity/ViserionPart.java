/*
 * A separately hittable box of a Viserion's body that has no health of its own. The owner gives it
 * a name and a size through setOwner, and hits on it are passed to the owner's damageFromPart. On
 * the server it discards itself once it has no owner or its owner has been removed.
 */
package dev.drabeza.creatures.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;

/**
 * A hitbox of a Viserion's body. Damage to it goes to the owner; it is never saved and goes away with its owner.
 */
public class ViserionPart extends class_1297 {
    @Nullable
    private ViserionEntity owner;
    private String name = "";
    private float width = 1.0F;
    private float height = 1.0F;

    public ViserionPart(class_1299<? extends ViserionPart> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * The entity caches its dimensions, so calculateDimensions is needed to rebuild the box from
     * the new width and height. Until then the part keeps the registered 1×1 size.
     */
    public void setOwner(ViserionEntity owner, String name, float width, float height) {
        this.owner = owner;
        this.name = name;
        this.width = width;
        this.height = height;
        this.method_18382();
    }

    @Nullable
    public ViserionEntity getOwner() {
        return this.owner;
    }

    public String getPartName() {
        return this.name;
    }

    @Override
    public class_4048 method_18377(class_4050 pose) {
        return class_4048.method_18385(this.width, this.height);
    }

    @Override
    public void method_5773() {
        // Only the server discards parts. The early return skips the base tick for a part that is
        // gone, and a part made without setOwner is discarded on its first server tick.
        if (!this.method_37908().field_9236 && (this.owner == null || this.owner.method_31481())) {
            this.method_31472();
            return;
        }
        super.method_5773();
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // With no owner it takes nothing and returns false; otherwise the result is the owner's
        // answer.
        return this.owner != null && this.owner.damageFromPart(this, source, amount);
    }

    @Override
    public boolean method_5863() {
        return true;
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
