// Stand-in for Minecraft's MessageType (network.message.MessageType) and its Parameters (type, sender name).
package net.minecraft;

public class class_2556 {
    public static final class_2556 CHAT = new class_2556();

    public static class class_7602 {
        private final class_2556 type;
        private final class_2561 name;

        public class_7602(class_2556 type, class_2561 name) {
            this.type = type;
            this.name = name;
        }
    }
}
