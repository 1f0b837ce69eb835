// Stand-in for Minecraft's StatusEffects (entity.effect.StatusEffects): the vanilla effects the mod uses, under minecraft: ids.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5909 = register("slowness");
    public static final class_1291 field_5911 = register("weakness");
    public static final class_1291 field_5906 = register("slow_falling");
    public static final class_1291 field_5905 = register("invisibility");

    private static class_1291 register(String id) {
        return class_2378.method_10230(class_7923.field_41174, class_2960.method_43902("minecraft", id), new class_1291());
    }
}
