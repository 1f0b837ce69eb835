// Stand-in for Minecraft's MessageType (network.message.MessageType) and its Parameters.
package net.minecraft;

public class class_2556 {
    public static final class_2556 CHAT = new class_2556();

    public static class class_7602 {
        /**
         * Both arguments are dropped here; Minecraft's Parameters keeps them.
         */
        public class_7602(class_2556 type, class_2561 name) {
        }
    }
}
