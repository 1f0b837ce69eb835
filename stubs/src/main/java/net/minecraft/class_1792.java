// Stand-in for Minecraft's Item (item.Item) with its Settings: max stack count and food.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final int field_8013;
    private final class_4174 food;

    public class_1792(class_1793 settings) {
        field_8013 = settings.field_8020;
        food = settings.food;
    }

    public class_1792 method_8389() { return this; }
    public int method_7882() { return field_8013; }
    public boolean method_19263() { return food != null; }
    public class_4174 method_19264() { return food; }

    @Override
    public String toString() { return class_7923.field_41178.method_10221(this).method_12832(); }

    public static class class_1793 {
        int field_8020 = 64;
        class_4174 food;

        public class_1793 method_7889(int maxCount) {
            field_8020 = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
