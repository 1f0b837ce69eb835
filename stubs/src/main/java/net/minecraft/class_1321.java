// Stand-in for Minecraft's TameableEntity (entity.passive.TameableEntity): owner, tamed, sitting.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public abstract class class_1321 extends class_1429 implements class_6025 {
    private static final class_2940<Boolean> TAMED = class_2945.method_12791(class_1321.class, class_2943.field_13323);
    private static final class_2940<Boolean> SITTING_POSE = class_2945.method_12791(class_1321.class, class_2943.field_13323);
    protected static final class_2940<Optional<UUID>> field_6320 = class_2945.method_12791(class_1321.class, class_2943.field_13313);
    private boolean field_21974;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    protected void method_5693() {
        super.method_5693();
        this.field_6011.method_12784(TAMED, false);
        this.field_6011.method_12784(SITTING_POSE, false);
        this.field_6011.method_12784(field_6320, Optional.empty());
    }

    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (this.method_6139() != null) {
            nbt.method_25927("Owner", this.method_6139());
        }
        nbt.method_10556("Sitting", this.field_21974);
    }

    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Owner")) {
            this.method_6174(nbt.method_25926("Owner"));
            this.method_6173(true);
        }
        this.field_21974 = nbt.method_10577("Sitting");
        this.method_6179(this.field_21974);
    }

    public boolean method_6181() {
        return this.field_6011.method_12789(TAMED);
    }

    public void method_6173(boolean tamed) {
        this.field_6011.method_12778(TAMED, tamed);
    }

    public boolean method_6172() {
        return this.field_6011.method_12789(SITTING_POSE);
    }

    public void method_6179(boolean inSittingPose) {
        this.field_6011.method_12778(SITTING_POSE, inSittingPose);
    }

    public boolean method_24345() {
        return this.field_21974;
    }

    public void method_24346(boolean sitting) {
        this.field_21974 = sitting;
    }

    @Nullable
    public UUID method_6139() {
        return this.field_6011.method_12789(field_6320).orElse(null);
    }

    public void method_6174(@Nullable UUID uuid) {
        this.field_6011.method_12778(field_6320, Optional.ofNullable(uuid));
    }

    /**
     * Unlike the game, which also fires the tame-animal advancement criterion when a server player
     * tames the mob, this only sets the tamed flag and the owner UUID.
     */
    public void method_6170(class_1657 player) {
        this.method_6173(true);
        this.method_6174(player.method_5667());
    }

    /**
     * A null entity gives false here, while the game compares identity with the owner alone, so
     * null matches when no owner is set.
     */
    public boolean method_6171(class_1309 entity) {
        return entity != null && entity == this.method_35057();
    }

    public boolean method_18395(class_1309 target) {
        return !this.method_6171(target) && super.method_18395(target);
    }

    public class_1924 method_48926() {
        return this.method_37908();
    }
}
