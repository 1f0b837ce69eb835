// Stand-in for Minecraft's TexturedModelData (client.model.TexturedModelData): model data to build a ModelPart tree from.
package net.minecraft;

public class class_5607 {
    private final class_5609 field_27723;

    private class_5607(class_5609 data) {
        this.field_27723 = data;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        return new class_5607(data);
    }

    public class_630 method_32109() {
        return field_27723.method_32111().createPart();
    }
}
