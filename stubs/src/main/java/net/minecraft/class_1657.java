// Stand-in for Minecraft's PlayerEntity (entity.player.PlayerEntity): profile, abilities, messages, dismount on sneak.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1657 extends class_1309 {
    static {
        FabricDefaultAttributeRegistry.register(class_1299.field_6097, method_26956());
    }

    private final GameProfile field_7507;
    private final class_1656 field_7503 = new class_1656();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        UUID id = profile.getId();
        method_5826(id != null ? id : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8)));
        field_7507 = profile;
        method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, yaw, 0.0F);
    }

    public static class_5132.class_5133 method_26956() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1.0).method_26868(class_5134.field_23719, 0.1F)
                .method_26867(class_5134.field_23723);
    }

    public GameProfile method_7334() { return field_7507; }

    public class_1656 method_31549() { return field_7503; }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(field_7507.getName()); }

    public void method_7353(class_2561 message, boolean overlay) {}

    protected boolean method_21824() { return method_5715(); }

    @Override
    public void method_5842() {
        if (!method_37908().field_9236 && method_21824() && method_5765()) {
            method_5848();
            method_5660(false);
            return;
        }
        super.method_5842();
    }

    @Override
    public double method_5678() { return -0.35; }

    /**
     * Fixed at 1.62 whatever the pose, while the game lowers the eyes when crouching, swimming or
     * gliding.
     */
    @Override
    protected float method_18378(class_4050 pose, class_4048 dimensions) { return 1.62F; }

    @Override
    public float method_6029() { return (float) method_26825(class_5134.field_23719); }

    @Override
    protected float method_49484() { return method_5624() ? 0.026F : 0.02F; }

    /**
     * The game also makes players immune to drowning, fall, fire and freeze damage when the
     * matching game rules are off, which this does not.
     */
    @Override
    public boolean method_5679(class_1282 source) {
        return super.method_5679(source) || field_7503.field_7480 && !source.method_48789(class_8103.field_42242);
    }

    @Override
    public boolean method_33190() { return !field_7503.field_7480 && super.method_33190(); }
}
