// Stand-in for Minecraft's KeyBinding (client.option.KeyBinding): pressed state set by the host, presses counted.
package net.minecraft;

public class class_304 {
    private final String field_1660;
    private boolean field_1653;
    private int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.field_1660 = translationKey;
    }

    public boolean method_1434() {
        return field_1653;
    }

    public boolean method_1436() {
        if (field_1661 == 0) return false;
        field_1661--;
        return true;
    }

    /**
     * Counts a press on each false-to-true change; the real setPressed only sets the flag.
     */
    public void method_23481(boolean pressed) {
        if (pressed && !field_1653) field_1661++;
        field_1653 = pressed;
    }

    public String method_1431() {
        return field_1660;
    }
}
