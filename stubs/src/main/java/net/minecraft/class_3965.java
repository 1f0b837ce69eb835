// Stand-in for Minecraft's BlockHitResult (util.hit.BlockHitResult): the block and face a ray hit, or a miss.
package net.minecraft;

public class class_3965 extends class_239 {
    private final boolean field_17590;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) { this(false, pos, side, blockPos, insideBlock); }

    /**
     * side, blockPos and insideBlock are dropped here; the real hit result keeps them.
     */
    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        field_17590 = missed;
    }

    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) { return new class_3965(true, pos, side, blockPos, false); }

    @Override
    public class_239.class_240 method_17783() { return field_17590 ? class_239.class_240.field_1333 : class_239.class_240.field_1332; }
}
