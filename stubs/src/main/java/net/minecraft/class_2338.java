// Stand-in for Minecraft's BlockPos (util.math.BlockPos) and its Mutable: block coordinates.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); }

    /**
     * Always returns a new position, even for a zero offset, where the game's BlockPos returns
     * itself for a zero offset.
     */
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(field_11175 + dx, field_11174 + dy, field_11173 + dz); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.x, d.y, d.z); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10062() { return this; }

    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            field_11175 = x;
            field_11174 = y;
            field_11173 = z;
            return this;
        }

        public class_2339 method_10102(double x, double y, double z) {
            return method_10103(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
        }

        public class_2339 method_10100(int dx, int dy, int dz) { return method_10103(field_11175 + dx, field_11174 + dy, field_11173 + dz); }

        @Override
        public class_2338 method_10062() { return new class_2338(this); }
    }
}
