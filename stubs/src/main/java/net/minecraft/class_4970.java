// Stand-in for Minecraft's AbstractBlock (block.AbstractBlock) with its Settings and AbstractBlockState.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 field_23155;

    protected class_4970(class_2251 settings) { field_23155 = settings; }

    public static class class_2251 {
        float hardness;
        boolean air, replaceable, liquid, burnable, blockEntity;

        public static class_2251 method_9637() { return new class_2251(); }

        public class_2251 method_9632(float strength) {
            hardness = strength;
            return this;
        }

        public class_2251 method_26250() {
            air = true;
            return this;
        }

        public class_2251 method_51371() {
            replaceable = true;
            return this;
        }

        public class_2251 method_51177() {
            liquid = true;
            return this;
        }

        public class_2251 method_50013() {
            burnable = true;
            return this;
        }

        // Host-only: the real game marks this by the block implementing BlockEntityProvider.
        public class_2251 blockEntity() {
            blockEntity = true;
            return this;
        }
    }

    public abstract static class class_4971 {
        private final class_2248 block;
        private final class_3610 fluid;

        protected class_4971(class_2248 block) {
            this.block = block;
            fluid = new class_3610(!block.field_23155.liquid);
        }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block.field_23155.air; }
        public boolean method_45474() { return block.field_23155.replaceable; }
        public boolean method_50011() { return block.field_23155.burnable; }
        /**
         * Solid means neither air nor replaceable here; the real state works it out from the
         * block's collision shape.
         */
        public boolean method_51366() { return !method_26215() && !method_45474(); }
        public float method_26214(class_1922 world, class_2338 pos) { return block.field_23155.hardness; }
        public class_3610 method_26227() { return fluid; }
        public boolean method_31709() { return block.field_23155.blockEntity; }
        public boolean method_27852(class_2248 b) { return block == b; }
        public boolean method_26164(class_6862<class_2248> tag) { return class_6862.contains(tag, class_7923.field_41175.method_10221(block)); }

        @Override
        public String toString() { return block.toString(); }
    }
}
