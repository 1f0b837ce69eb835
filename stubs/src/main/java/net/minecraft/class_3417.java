// Stand-in for Minecraft's SoundEvents (sound.SoundEvents): the vanilla sounds in use (ids approximate; sounds do nothing).
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14575 = of("entity.wolf.growl"), field_14671 = of("entity.ender_dragon.growl"),
            field_14773 = of("entity.ender_dragon.death"), field_14929 = of("entity.ravager.step"), field_14970 = of("entity.blaze.shoot"),
            field_15007 = of("entity.ender_dragon.hurt"), field_15152 = of("entity.generic.explode"), field_15238 = of("entity.ravager.roar");

    private static class_3414 of(String id) { return class_3414.method_47908(new class_2960(id)); }
}
