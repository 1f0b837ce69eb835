// Stand-in for Minecraft's EntityType (entity.EntityType): factory, spawn group, dimensions; the vanilla player type (ctor simplified).
package net.minecraft;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    public static final class_1299<class_1657> field_6097 = method_5895("player",
            class_1300.<class_1657>method_5902(class_1311.field_17715).method_5904().method_5901().method_17687(0.6F, 1.8F));

    private final class_4049<T> field_6101;
    private final class_4048 field_18070;
    private String field_6106;
    private class_2561 field_6092;

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        field_6101 = factory;
        field_18070 = dimensions;
    }

    private static <T extends class_1297> class_1299<T> method_5895(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_43902("minecraft", id), builder.method_5905(id));
    }

    public T method_5883(class_1937 world) { return field_6101.create(this, world); }

    public class_4048 method_18386() { return field_18070; }

    public String method_5882() {
        if (field_6106 == null) {
            class_2960 id = class_7923.field_41177.method_10221(this);
            field_6106 = "entity." + id.method_12836() + "." + id.method_12832();
        }
        return field_6106;
    }

    public class_2561 method_5897() {
        if (field_6092 == null) field_6092 = class_2561.method_43470(method_5882()); // no language files: shown as its key
        return field_6092;
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) {
        return class_6862.contains(tag, class_7923.field_41177.method_10221(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T method_31796(class_1297 entity) { return entity.method_5864() == this ? (T) entity : null; }

    @Override
    public String toString() { return "EntityType[" + class_7923.field_41177.method_10221(this) + "]"; }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> field_6148;
        private class_4048 field_18071 = class_4048.method_18384(0.6F, 1.8F);

        /**
         * The spawn group is dropped, unlike Minecraft, where the built type keeps it.
         */
        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            field_6148 = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) {
            return new class_1300<>((type, world) -> null, spawnGroup);
        }

        public class_1300<T> method_17687(float width, float height) {
            field_18071 = class_4048.method_18384(width, height);
            return this;
        }

        /**
         * Returns the builder unchanged. In Minecraft this marks the type as not saved with its
         * chunk.
         */
        public class_1300<T> method_5904() { return this; }

        /**
         * Returns the builder unchanged. In Minecraft this keeps the type from being summoned by
         * command.
         */
        public class_1300<T> method_5901() { return this; }

        public class_1299<T> method_5905(String id) { return new class_1299<>(field_6148, field_18071); }
    }
}
