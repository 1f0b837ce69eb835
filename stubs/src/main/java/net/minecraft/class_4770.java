// Stand-in for Minecraft's AbstractFireBlock (block.AbstractFireBlock): fire's state and where fire may be placed.
package net.minecraft;

public abstract class class_4770 extends class_2248 {
    public class_4770(class_4970.class_2251 settings, float damage) {
        super(settings);
    }

    public static class_2680 method_24416(class_1922 world, class_2338 pos) {
        // Always plain fire; the real method gives soul fire above soul-fire base blocks.
        return class_2246.field_10036.method_9564();
    }

    public static boolean method_30032(class_1937 world, class_2338 pos, class_2350 direction) {
        if (!world.method_8320(pos).method_26215()) return false;
        if (world.method_8320(pos.method_10074()).method_51366()) return true;
        for (class_2350 d : class_2350.values())
            if (world.method_8320(pos.method_10093(d)).method_50011()) return true;
        return false;
    }
}
