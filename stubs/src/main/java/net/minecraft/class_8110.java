// Stand-in for Minecraft's DamageType (entity.damage.DamageType): message id and (host-side) its type tags.
package net.minecraft;

import java.util.Set;

public final class class_8110 {
    final String msgId;
    final Set<class_6862<class_8110>> tags;

    public class_8110(String msgId, float exhaustion) { this(msgId, exhaustion, new class_6862[0]); }

    @SafeVarargs
    class_8110(String msgId, float exhaustion, class_6862<class_8110>... tags) {
        this.msgId = msgId;
        this.tags = Set.of(tags);
    }
}
