// Stand-in for Minecraft's GameRules (world.GameRules): boolean rules by key; only mobGriefing is modelled.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19388 = new class_4313<>(true);
    private final Map<class_4313<?>, class_4310> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) { return (T) rules.computeIfAbsent(key, k -> new class_4310(k.defaultValue)); }

    public boolean method_8355(class_4313<class_4310> key) { return method_20746(key).method_20753(); }

    public static final class class_4313<T extends class_4315<T>> {
        private final boolean defaultValue;

        private class_4313(boolean defaultValue) { this.defaultValue = defaultValue; }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean field_19411;

        private class_4310(boolean value) { field_19411 = value; }

        public boolean method_20753() { return field_19411; }
        /**
         * The server argument is ignored, while the game passes it on to notify the rule's change
         * callback.
         */
        public void method_20758(boolean value, MinecraftServer server) { field_19411 = value; }
    }
}
