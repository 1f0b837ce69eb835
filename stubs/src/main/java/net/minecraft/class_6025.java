// Stand-in for Minecraft's Tameable (entity.Tameable): an owner found by UUID among the world's players.
package net.minecraft;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public interface class_6025 {
    @Nullable
    UUID method_6139();

    class_1924 method_48926();

    @Nullable
    default class_1309 method_35057() {
        UUID owner = this.method_6139();
        return owner == null ? null : this.method_48926().method_18470(owner);
    }
}
