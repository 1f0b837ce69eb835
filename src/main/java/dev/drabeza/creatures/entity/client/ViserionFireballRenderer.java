/*
 * Draws the fireball as one cube part from ViserionFireballModel's layer, textured with a fixed
 * image and spun over time. Afterwards it calls the base renderer for anything that class adds.
 */
package dev.drabeza.creatures.entity.client;

import dev.drabeza.creatures.entity.ViserionFireballEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_897;

public class ViserionFireballRenderer extends class_897<ViserionFireballEntity> {
    private static final class_2960 TEXTURE =
            class_2960.method_43902("creaturesofwesteros", "textures/entity/viserion_fireball.png");
    /**
     * At 20 degrees per tick, the first axis completes a full turn every 18 ticks.
     */
    private static final float SPIN_DEGREES_PER_TICK = 20.0F;
    private final class_630 cube;

    public ViserionFireballRenderer(class_5617.class_5618 context) {
        super(context);
        this.cube = context.method_32167(ViserionFireballModel.LAYER).method_32086("cube");
    }

    @Override
    public class_2960 method_3931(ViserionFireballEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(ViserionFireballEntity entity, float yaw, float tickDelta, class_4587 matrices,
                       class_4597 vertexConsumers, int light) {
        // The push/pop pair keeps the spin on the cube alone, so the base call afterwards draws
        // unrotated.
        matrices.method_22903();
        // Adding the partial tick to the age keeps the spin smooth between ticks. Age 10 with
        // tickDelta 0.5 gives 210°, and 147° on the second axis.
        float spin = (entity.field_6012 + tickDelta) * SPIN_DEGREES_PER_TICK;
        matrices.method_22907(class_7833.field_40716.rotationDegrees(spin));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(spin * 0.7F));
        class_4588 vertexConsumer = vertexConsumers.getBuffer(
                class_1921.method_23576(method_3931(entity)));
        // The cube is drawn with the default overlay.
        this.cube.method_22698(matrices, vertexConsumer, light, class_4608.field_21444);
        matrices.method_22909();

        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
}
