// Stand-in for Minecraft's ModelPartBuilder (client.model.ModelPartBuilder): cuboids with their texture offsets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<float[]> field_27719 = new ArrayList<>();
    private int field_27720, field_27721;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int textureX, int textureY) {
        field_27720 = textureX;
        field_27721 = textureY;
        return this;
    }

    public class_5606 method_32097(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ) {
        field_27719.add(new float[]{offsetX, offsetY, offsetZ, sizeX, sizeY, sizeZ, field_27720, field_27721});
        return this;
    }
}
