// Stand-in for Minecraft's RaycastContext (world.RaycastContext): a segment, the shape kind and the fluid handling.
package net.minecraft;

public class class_3959 {
    final class_243 field_17553, field_17554;
    private final class_242 field_17556;

    // Shape type and entity only pick block shapes in the real game; every block here is a full cube or nothing.
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        field_17553 = start;
        field_17554 = end;
        field_17556 = fluidHandling;
    }

    boolean hits(class_2680 state) { return state.method_51366() || field_17556 == class_242.field_1347 && !state.method_26227().method_15769(); }

    public enum class_3960 {
        field_17558
    }

    public enum class_242 {
        field_1348, field_1347
    }
}
