// Stand-in for Minecraft's Items (item.Items): the vanilla items in use, registered under their minecraft: ids.
package net.minecraft;

import java.util.List;

public final class class_1802 {
    public static final class_1792 field_8162 = reg("air", new class_1792.class_1793()),
            field_8046 = reg("beef", new class_1792.class_1793().method_19265(new class_4174(3, 0.3F, true, false, false, List.of()))),
            field_8606 = reg("bone", new class_1792.class_1793()), field_8802 = reg("diamond_sword", new class_1792.class_1793().method_7889(1));

    private static class_1792 reg(String id, class_1792.class_1793 settings) { return class_2378.method_10226(class_7923.field_41178, id, new class_1792(settings)); }
}
