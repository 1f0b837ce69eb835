// Stand-in for Minecraft's ModelPartData (client.model.ModelPartData): named children, cuboids, transform; builds ModelParts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<float[]> field_27728;
    private final class_5603 field_27729;
    private final Map<String, class_5610> field_27730 = new LinkedHashMap<>();

    class_5610(List<float[]> cuboids, class_5603 rotation) {
        field_27728 = cuboids;
        field_27729 = rotation;
    }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 rotation) {
        class_5610 child = new class_5610(List.copyOf(builder.field_27719), rotation);
        field_27730.put(name, child);
        return child;
    }

    /**
     * Takes no texture size here, unlike the game's createPart(textureWidth, textureHeight).
     */
    class_630 createPart() {
        Map<String, class_630> children = new LinkedHashMap<>();
        field_27730.forEach((name, data) -> children.put(name, data.createPart()));
        class_630 part = new class_630(field_27728, children);
        class_5603 t = field_27729;
        part.field_3657 = t.field_27702;
        part.field_3656 = t.field_27703;
        part.field_3655 = t.field_27704;
        part.field_3654 = t.field_27705;
        part.field_3675 = t.field_27706;
        part.field_3674 = t.field_27707;
        return part;
    }
}
