/*
 * Builds and animates a cuboid direwolf model by hand. getTexturedModelData declares a tree of
 * named parts on a 128x128 texture. The constructor fetches those parts by the same names from a
 * baked root, so a renamed part must change in both places or lookup fails. method_2819 swings the
 * head and upper legs each frame, and method_2828 draws the whole tree starting from body.
 */
package dev.drabeza.creatures.entity.client;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

public class DirewolfModel<T extends class_1297> extends class_583<T> {
    /**
     * Key for this model's layer definition, combining the "direwolf" id with layer name "main";
     * the constructor takes a root baked from that definition.
     */
    public static final class_5601 LAYER = new class_5601(
            class_2960.method_43902("creaturesofwesteros", "direwolf"), "main"
    );

    /**
     * Root of everything drawn: every other part, ears included, hangs below body, so rendering
     * body renders them all.
     */
    private final class_630 body;
    private final class_630 legFrontLeft;
    private final class_630 legFrontLeftLower;
    private final class_630 legFrontRight;
    private final class_630 legFrontRightLower;
    private final class_630 legBackLeft;
    private final class_630 legBackLeftLower;
    private final class_630 legBackRight;
    private final class_630 legBackRightLower;
    private final class_630 head;
    private final class_630 tail1;
    private final class_630 tail2;

    /**
     * Lower legs and tail_2 are fetched from their parent leg or tail_1, not from body, because
     * they sit one level deeper. Ears are never fetched, so nothing can animate them.
     */
    public DirewolfModel(class_630 root) {
        this.body = root.method_32086("body");
        this.legFrontLeft = body.method_32086("leg_front_left");
        this.legFrontLeftLower = legFrontLeft.method_32086("leg_front_left_lower");
        this.legFrontRight = body.method_32086("leg_front_right");
        this.legFrontRightLower = legFrontRight.method_32086("leg_front_right_lower");
        this.legBackLeft = body.method_32086("leg_back_left");
        this.legBackLeftLower = legBackLeft.method_32086("leg_back_left_lower");
        this.legBackRight = body.method_32086("leg_back_right");
        this.legBackRightLower = legBackRight.method_32086("leg_back_right_lower");
        this.head = body.method_32086("head");
        this.tail1 = body.method_32086("tail_1");
        this.tail2 = tail1.method_32086("tail_2");
    }

    /**
     * Every box uses texture offset (0,0). Each box is given as corner x, y, z then size, relative
     * to the part's pivot. For example, the main body box spans x -5..5, y -1..5 and z -14..12
     * around the pivot at y 4.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();

        class_5610 body = root.method_32117("body", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-5.0F, -1.0F, -14.0F, 10.0F, 6.0F, 26.0F)
                .method_32101(0, 0).method_32097(-6.0F, -2.0F, -16.0F, 12.0F, 5.0F, 6.0F),
            class_5603.method_32090(0.0F, 4.0F, 0.0F));

        // Upper legs pivot at x ±4, y 4; the front pair sits at z -10 and the back pair at z 9.
        // Their rest pitch (0.1047 rad, about 6°, front; -0.1396, about -8°, back) is overwritten
        // by method_2819 every frame, so it shows only until the first animation pass.
        class_5610 legFrontLeft = body.method_32117("leg_front_left", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.5F, -1.0F, -2.0F, 3.0F, 9.0F, 4.0F),
            class_5603.method_32091(4.0F, 4.0F, -10.0F, 0.1047F, 0.0F, 0.0F));

        // Pivots 7 below and 1 behind the upper leg's pivot, with a counter-bend of -0.2094 rad
        // (about -12°). Nothing animates it, so this angle stays. The second box, at y 7.5..9,
        // forms the foot.
        legFrontLeft.method_32117("leg_front_left_lower", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.3F, -1.0F, -1.5F, 2.6F, 9.0F, 3.0F)
                .method_32101(0, 0).method_32097(-1.6F, 7.5F, -1.0F, 3.2F, 1.5F, 3.5F),
            class_5603.method_32091(0.0F, 7.0F, 1.0F, -0.2094F, 0.0F, 0.0F));

        class_5610 legFrontRight = body.method_32117("leg_front_right", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.5F, -1.0F, -2.0F, 3.0F, 9.0F, 4.0F),
            class_5603.method_32091(-4.0F, 4.0F, -10.0F, 0.1047F, 0.0F, 0.0F));

        legFrontRight.method_32117("leg_front_right_lower", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.3F, -1.0F, -1.5F, 2.6F, 9.0F, 3.0F)
                .method_32101(0, 0).method_32097(-1.6F, 7.5F, -1.0F, 3.2F, 1.5F, 3.5F),
            class_5603.method_32091(0.0F, 7.0F, 1.0F, -0.2094F, 0.0F, 0.0F));

        // Back legs are thicker (4x9x5.5) than the front ones; their lower parts bend forward
        // 0.2793 rad (about 16°).
        class_5610 legBackLeft = body.method_32117("leg_back_left", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-2.0F, -1.0F, -3.0F, 4.0F, 9.0F, 5.5F),
            class_5603.method_32091(4.0F, 4.0F, 9.0F, -0.1396F, 0.0F, 0.0F));

        legBackLeft.method_32117("leg_back_left_lower", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.3F, -1.0F, -2.0F, 2.6F, 9.0F, 3.5F)
                .method_32101(0, 0).method_32097(-1.6F, 7.5F, -2.0F, 3.2F, 1.5F, 4.0F),
            class_5603.method_32091(0.0F, 7.0F, 1.5F, 0.2793F, 0.0F, 0.0F));

        class_5610 legBackRight = body.method_32117("leg_back_right", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-2.0F, -1.0F, -3.0F, 4.0F, 9.0F, 5.5F),
            class_5603.method_32091(-4.0F, 4.0F, 9.0F, -0.1396F, 0.0F, 0.0F));

        legBackRight.method_32117("leg_back_right_lower", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.3F, -1.0F, -2.0F, 2.6F, 9.0F, 3.5F)
                .method_32101(0, 0).method_32097(-1.6F, 7.5F, -2.0F, 3.2F, 1.5F, 4.0F),
            class_5603.method_32091(0.0F, 7.0F, 1.5F, 0.2793F, 0.0F, 0.0F));

        // Pivots at the body's front (z -14). It carries three boxes: a 6x5x5 skull, a 10-long
        // snout reaching z -15, and a thinner box just under the snout.
        class_5610 head = body.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-3.0F, -3.0F, -5.0F, 6.0F, 5.0F, 5.0F)
                .method_32101(0, 0).method_32097(-1.8F, -1.5F, -15.0F, 3.6F, 3.0F, 10.0F)
                .method_32101(0, 0).method_32097(-1.5F, 1.3F, -14.0F, 3.0F, 1.0F, 8.0F),
            class_5603.method_32090(0.0F, 1.0F, -14.0F));

        // The ears mirror each other in x (±1.9) and roll ±0.2094 rad, so each tilts outward by
        // about 12°.
        head.method_32117("ear_right", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.9F, -3.0F, -1.3F, 1.8F, 3.0F, 2.5F),
            class_5603.method_32091(-1.9F, -2.5F, -2.2F, 0.0F, 0.0F, -0.2094F));

        head.method_32117("ear_left", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-0.9F, -3.0F, -1.3F, 1.8F, 3.0F, 2.5F),
            class_5603.method_32091(1.9F, -2.5F, -2.2F, 0.0F, 0.0F, 0.2094F));

        // tail_1 leaves the rear at z 11 tilted 0.1745 rad (about 10°). tail_2 pivots 10 units
        // along it and adds 0.2793, so the tip sits about 26° from the body.
        class_5610 tail1 = body.method_32117("tail_1", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-1.8F, -1.0F, -1.0F, 3.6F, 4.0F, 11.0F),
            class_5603.method_32091(0.0F, 0.0F, 11.0F, 0.1745F, 0.0F, 0.0F));

        tail1.method_32117("tail_2", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-2.2F, -3.0F, -2.0F, 4.4F, 6.5F, 11.0F),
            class_5603.method_32091(0.0F, 1.0F, 10.0F, 0.2793F, 0.0F, 0.0F));

        // Texture offsets are scaled against a 128x128 image.
        return class_5607.method_32110(modelData, 128, 128);
    }

    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // Look angles arrive in degrees and are converted to radians; a headYaw of 90 becomes
        // about 1.571.
        head.field_3675 = headYaw * class_3532.field_29847;
        head.field_3654 = headPitch * class_3532.field_29847;
        // Walk cycle: cos(limbAngle·0.6662)·1.4·limbDistance. Diagonal legs share a phase, and the
        // other diagonal is offset by π. With limbAngle 0 and limbDistance 0.5, front-left gets
        // 0.7 rad and front-right -0.7. When standing (limbDistance 0), every leg pitch is 0.
        legFrontLeft.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
        legFrontRight.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 1.4F * limbDistance;
        legBackLeft.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 1.4F * limbDistance;
        legBackRight.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 1.4F * limbDistance;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // Passing the same matrices, light and tint to body carries them down to every child part.
        body.method_22699(matrices, vertices, light, overlay, red, green, blue, alpha);
    }
}
