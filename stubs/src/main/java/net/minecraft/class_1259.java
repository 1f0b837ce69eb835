// Stand-in for Minecraft's BossBar (entity.boss.BossBar): progress.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    protected float field_5774 = 1.0F;

    /**
     * This stub drops all arguments; BossBar stores them.
     */
    public class_1259(UUID uuid, class_2561 name, class_1260 color, class_1261 style) {
    }

    public float method_5412() { return field_5774; }
    public void method_5408(float percent) { field_5774 = percent; }

    public enum class_1260 {
        field_5784
    }

    public enum class_1261 {
        field_5791
    }
}
