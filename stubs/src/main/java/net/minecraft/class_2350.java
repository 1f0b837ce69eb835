// Stand-in for Minecraft's Direction (util.math.Direction): the six block faces with their offsets.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

    final int x, y, z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static class_2350 method_10142(double x, double y, double z) {
        class_2350 best = field_11043;
        // For a zero vector this picks field_11033, where the real method keeps field_11043.
        double max = Double.NEGATIVE_INFINITY;
        for (class_2350 d : values()) {
            double dot = x * d.x + y * d.y + z * d.z;
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }
}
