// Stand-in for Minecraft's ServerBossBar (entity.boss.ServerBossBar): a boss bar and the players who see it.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class class_3213 extends class_1259 {
    private final Set<class_3222> field_13913 = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(UUID.randomUUID(), name, color, style); }

    /**
     * Only records membership here; the game's version also sends the player boss bar packets.
     */
    public void method_14088(class_3222 player) { field_13913.add(player); }
    public void method_14089(class_3222 player) { field_13913.remove(player); }
    public void method_14094() { field_13913.clear(); }
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(field_13913); }
}
