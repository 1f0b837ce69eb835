/*
 * Checks what the main entrypoint registers: seven entity types under creaturesofwesteros ids, the
 * base max health of four living types, the direwolf bone with its stack size and item group, and
 * the commands' replies to an op. A second game then shows the debug command exists only when
 * fabric.development is "true"; game sets that property and the dev bridge port only while the
 * game is built.
 */
package dev.drabeza.creatures;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.entity.ModEntities;
import dev.drabeza.creatures.item.ModItems;
import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class ModInitTest {
    @Test
    void mainEntrypointRegistersEntitiesItemAndCommands() {
        TestGame game = game(null);
        List<class_1299<?>> types = List.of(ModEntities.DRAGON, ModEntities.VISERION, ModEntities.VISERION_PART,
                ModEntities.VISERION_FIREBALL, ModEntities.VISERION_FIRE_ZONE, ModEntities.DIREWOLF, ModEntities.WYVERN);
        List<String> ids = List.of("dragon", "viserion", "viserion_part", "viserion_fireball", "viserion_fire_zone", "direwolf", "wyvern");
        // types and ids are paired by index, so both lists must stay in the same order.
        for (int i = 0; i < ids.size(); i++)
            assertSame(types.get(i), class_7923.field_41177.method_10223(new class_2960("creaturesofwesteros:" + ids.get(i))), ids.get(i));
        // Viserion's 2000 is clamped to the max_health cap of 1024
        float[] health = {200, 1024, 100, 500};
        List<class_1299<?>> living = List.of(ModEntities.DRAGON, ModEntities.VISERION, ModEntities.DIREWOLF, ModEntities.WYVERN);
        for (int i = 0; i < 4; i++)
            assertEquals(health[i], ((class_1309) living.get(i).method_5883(game.world())).method_6063(), ids.get(i));

        assertSame(ModItems.DIREWOLF_BONE, class_7923.field_41178.method_10223(new class_2960("creaturesofwesteros:direwolf_bone")));
        assertEquals(16, ModItems.DIREWOLF_BONE.method_7882());
        assertTrue(ItemGroupEvents.entries(class_7706.field_41062).stream().anyMatch(s -> s.method_7909() == ModItems.DIREWOLF_BONE));

        class_3222 op = game.join("Op", true);
        assertEquals(0, game.command(op, "/dragon list"));
        game.command(op, "/wyvern revert");
        game.command(op, "/creaturesofwesterosdebug entity @s");
        // With fabric.development unset the debug command fails to parse, giving the third
        // message; only the first three messages are compared.
        assertEquals(List.of("No players are allowed to bond with dragons.", "No Wyvern damage to revert here.",
                "Unknown or incomplete command, see below for error"), TestGame.take(op).subList(0, 3));
        game.stop();

        game = game("true");
        op = game.join("Op", true);
        // With the property "true" the debug command returns 1 and replies with a JSON object.
        assertEquals(1, game.command(op, "/creaturesofwesterosdebug entity @s"));
        assertTrue(TestGame.take(op).get(0).startsWith("{"));
        game.stop();
    }

    /** A new game with fabric.development set to dev (null = unset), restored after; the dev bridge on a free port. */
    private static TestGame game(String dev) {
        String oldDev = System.getProperty("fabric.development"), oldPort = System.getProperty("creaturesofwesteros.devBridgePort");
        set("fabric.development", dev);
        set("creaturesofwesteros.devBridgePort", "0");
        try {
            // The finally restores both properties after construction, even when it throws, so
            // other tests see the JVM's original values.
            return new TestGame();
        } finally {
            set("fabric.development", oldDev);
            set("creaturesofwesteros.devBridgePort", oldPort);
        }
    }

    private static void set(String key, String value) {
        // System.setProperty rejects a null value, so null means clearing the key.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
