// Stand-in for Minecraft's BlockView (world.BlockView): block states by position and the grid raycast.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);

    /**
     * A whole cell counts as hit when ctx.hits accepts its state, while the game raycasts each
     * block's shape and fluid shape, so partial blocks there are hit only where their shape lies.
     */
    default class_3965 method_17742(class_3959 ctx) {
        class_243 s = ctx.field_17553, e = ctx.field_17554, d = e.method_1020(s);
        class_2338.class_2339 pos = new class_2338.class_2339().method_10102(s.field_1352, s.field_1351, s.field_1350);
        if (!s.equals(e)) {
            if (ctx.hits(method_8320(pos))) return new class_3965(s, class_2350.method_10142(-d.field_1352, -d.field_1351, -d.field_1350), pos.method_10062(), true);
            int sx = (int) Math.signum(d.field_1352), sy = (int) Math.signum(d.field_1351), sz = (int) Math.signum(d.field_1350);
            double tx = next(s.field_1352, d.field_1352, sx), ty = next(s.field_1351, d.field_1351, sy), tz = next(s.field_1350, d.field_1350, sz), t;
            while (true) {
                class_2350 side;
                if (tx <= ty && tx <= tz) {
                    tx += sx / d.field_1352;
                    pos.method_10100(sx, 0, 0);
                    t = (pos.method_10263() + (sx > 0 ? 0 : 1) - s.field_1352) / d.field_1352; // exact, not the running sum
                    side = sx > 0 ? class_2350.field_11039 : class_2350.field_11034;
                } else if (ty <= tz) {
                    ty += sy / d.field_1351;
                    pos.method_10100(0, sy, 0);
                    t = (pos.method_10264() + (sy > 0 ? 0 : 1) - s.field_1351) / d.field_1351; // exact, not the running sum
                    side = sy > 0 ? class_2350.field_11033 : class_2350.field_11036;
                } else {
                    tz += sz / d.field_1350;
                    pos.method_10100(0, 0, sz);
                    t = (pos.method_10260() + (sz > 0 ? 0 : 1) - s.field_1350) / d.field_1350; // exact, not the running sum
                    side = sz > 0 ? class_2350.field_11043 : class_2350.field_11035;
                }
                // a cell first touched at the segment's end only meets its face: no hit, as the shape raycast (0 < t < 1)
                if (t >= 1) break;
                if (ctx.hits(method_8320(pos))) return new class_3965(s.method_1019(d.method_1021(t)), side, pos.method_10062(), false);
            }
        }
        return class_3965.method_17778(e, class_2350.method_10142(-d.field_1352, -d.field_1351, -d.field_1350), class_2338.method_49638(e));
    }

    private static double next(double start, double delta, int step) {
        return step == 0 ? Double.POSITIVE_INFINITY : (Math.floor(start) + (step > 0 ? 1 : 0) - start) / delta;
    }
}
