// Stand-in for Minecraft's Blocks (block.Blocks): the vanilla blocks in use, registered under their minecraft: ids.
package net.minecraft;

public final class class_2246 {
    /**
     * Every block but fire is a plain Block here, where the game builds logs, leaves, fences,
     * doors, chests, lava, snow, vines and plants from their own block subclasses.
     */
    public static final class_2248 field_10124 = reg("air", s(0).method_51371().method_26250()), field_10340 = reg("stone", s(1.5F)), field_9987 = reg("bedrock", s(-1)),
            field_10161 = reg("oak_planks", s(2).method_50013()), field_10431 = reg("oak_log", s(2).method_50013()),
            field_10503 = reg("oak_leaves", s(0.2F).method_50013()), field_10620 = reg("oak_fence", s(2).method_50013()),
            field_10149 = reg("oak_door", s(3)), field_10034 = reg("chest", s(2.5F).blockEntity()),
            field_10164 = reg("lava", s(100).method_51371().method_51177()),
            field_10036 = class_2378.method_10226(class_7923.field_41175, "fire", new class_4770(s(0).method_51371(), 1.0F) {}),
            field_10477 = reg("snow", s(0.1F).method_51371()), field_10597 = reg("vine", s(0.2F).method_51371().method_50013()),
            field_10424 = reg("sugar_cane", s(0)), field_10211 = reg("bamboo", s(1).method_50013()),
            field_10428 = reg("dead_bush", s(0).method_51371().method_50013()), field_10479 = reg("grass", s(0).method_51371().method_50013()),
            field_10182 = reg("dandelion", s(0).method_50013()), field_10583 = reg("sunflower", s(0).method_50013()),
            field_10394 = reg("oak_sapling", s(0));

    private static class_4970.class_2251 s(float hardness) { return class_4970.class_2251.method_9637().method_9632(hardness); }

    private static class_2248 reg(String id, class_4970.class_2251 settings) { return class_2378.method_10226(class_7923.field_41175, id, new class_2248(settings)); }
}
