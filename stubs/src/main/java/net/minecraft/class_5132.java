// Stand-in for Minecraft's DefaultAttributeContainer (entity.attribute.DefaultAttributeContainer): default attribute values of an entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    final Map<class_1320, class_1324> field_23713;

    public class_5132(Map<class_1320, class_1324> instances) { field_23713 = Map.copyOf(instances); }

    public static class_5133 method_26861() { return new class_5133(); }

    public static class class_5133 {
        private final Map<class_1320, class_1324> field_23714 = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 attribute) { return method_26868(attribute, attribute.method_6169()); }

        public class_5133 method_26868(class_1320 attribute, double baseValue) {
            class_1324 i = new class_1324(attribute, x -> {});
            i.method_6192(baseValue);
            field_23714.put(attribute, i);
            return this;
        }

        /**
         * The builder stays usable after this call, while the game's builder throws if attributes
         * are added once it is built.
         */
        public class_5132 method_26866() { return new class_5132(field_23714); }
    }
}
