// Stand-in for Minecraft's World (world.World): blocks by position (flat: stone below y=0), entities, game rules, time, random.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    public final class_5819 field_9229 = class_5819.method_43049(0L);
    private final boolean flat;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_1928 gameRules = new class_1928();
    private class_8109 damageSources;
    protected long timeOfDay;

    protected class_1937(boolean isClient, boolean flat) {
        field_9236 = isClient;
        this.flat = flat;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : (flat && pos.method_10264() < 0 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }
    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * The flags are ignored and no height limit applies, while the game rejects positions outside
     * the build height and uses the flags for neighbour updates and client syncing.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos) == state) return false;
        blocks.put(pos.method_10062(), state);
        return true;
    }

    /**
     * Always leaves air, while the game leaves the position's fluid, such as water, in place.
     */
    public boolean method_8650(class_2338 pos, boolean move) { return method_8501(pos, class_2246.field_10124.method_9564()); }

    // Drops nothing: items on the ground are not modelled.
    public boolean method_30093(class_2338 pos, boolean drop, class_1297 breakingEntity, int maxUpdateDepth) {
        return !method_22347(pos) && method_8650(pos, false);
    }

    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        for (class_1297 e : entities) if (e.method_5667().equals(entity.method_5667())) return false;
        return entities.add(entity);
    }

    protected <T> List<T> query(class_238 box, Function<class_1297, T> cast, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            T t = e.method_31481() ? null : cast.apply(e);
            if (t != null && (box == null || e.method_5829().method_994(box)) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate) {
        return query(box, e -> entityClass.isInstance(e) ? entityClass.cast(e) : null, predicate);
    }

    public <T extends class_1297> List<T> method_18023(class_5575<class_1297, T> filter, class_238 box, Predicate<? super T> predicate) {
        return query(box, filter::method_31796, predicate);
    }

    public List<? extends class_1657> method_18456() { return method_8390(class_1657.class, null, p -> true); }
    public class_1928 method_8450() { return gameRules; }
    public long method_8532() { return timeOfDay; }

    /**
     * The game decides this from ambient darkness, which rain and thunder also affect, not from a
     * fixed time window.
     */
    public boolean method_23886() {
        long t = Math.floorMod(timeOfDay, 24000L);
        return t >= 13000 && t < 23000;
    }

    public class_5819 method_8409() { return field_9229; }
    public MinecraftServer method_8503() { return null; }

    public class_8109 method_48963() {
        if (damageSources == null) damageSources = new class_8109();
        return damageSources;
    }

    public void method_8421(class_1297 entity, byte status) {
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
