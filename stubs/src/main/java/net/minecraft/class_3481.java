// Stand-in for Minecraft's BlockTags (registry.tag.BlockTags): the vanilla block tags in use (members in data/minecraft/tags/blocks).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15503 = of("leaves"), field_20339 = of("flowers"), field_20341 = of("tall_flowers"),
            field_15462 = of("saplings"), field_44471 = of("replaceable_by_trees"), field_15475 = of("logs"), field_15471 = of("planks"),
            field_15494 = of("wooden_doors"), field_15491 = of("wooden_trapdoors"), field_17619 = of("wooden_fences"),
            field_15502 = of("wooden_stairs"), field_15468 = of("wooden_slabs"), field_15477 = of("wooden_pressure_plates"),
            field_15499 = of("wooden_buttons"), field_25147 = of("fence_gates"), field_17754 = of("wither_immune");

    private static class_6862<class_2248> of(String id) { return class_6862.method_40092(class_7924.field_41254, new class_2960(id)); }
}
