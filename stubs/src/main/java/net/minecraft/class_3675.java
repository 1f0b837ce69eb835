// Stand-in for Minecraft's InputUtil (client.util.InputUtil): key types and keys by code.
package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668, field_1672, field_1671;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 method_1442, int method_1444) {
    }
}
