/*
 * Checks the op commands' replies and result codes on a fresh game per test. It covers the dragon
 * allowlist, the Wyvern allow and immune lists, refusal to non-ops, and lists and revert records
 * kept across a restart on the same save folder. It also covers which recorded cells revert, the
 * cap on revert records and the debug dump of a player. run compares the result and the whole list
 * of messages the player got, which it also clears.
 */
package dev.drabeza.creatures.command;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.MeltedBlocksState;
import dev.drabeza.creatures.TestGame;
import java.util.List;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class OpCommandsTest {
    private TestGame game;

    private void run(class_3222 p, String cmd, int result, String... lines) {
        assertEquals(result, game.command(p, cmd), cmd);
        assertEquals(List.of(lines), TestGame.take(p), cmd);
    }

    private void set(class_2338 pos, class_2248 block) {
        game.world().method_8501(pos, block.method_9564());
    }

    private class_2248 at(class_2338 pos) {
        return game.world().method_8320(pos).method_26204();
    }

    @Test
    void dragonAllowlist() {
        game = new TestGame();
        class_3222 op = game.join("Ada", true);
        game.join("Bob", false);
        // Adding returns 1, and adding again returns 0 with its own message; removal mirrors this.
        run(op, "/dragon allow Bob", 1, "Bob may now bond with dragons.");
        run(op, "/dragon allow Bob", 0, "Bob is already allowed to bond with dragons.");
        // /dragon list returns 1 naming Bob, and 0 when empty.
        run(op, "/dragon list", 1, "- Bob");
        run(op, "/dragon disallow Bob", 1, "Bob may no longer bond with dragons.");
        run(op, "/dragon disallow Bob", 0, "Bob wasn't on the dragon allowlist.");
        run(op, "/dragon list", 0, "No players are allowed to bond with dragons.");
    }

    @Test
    void wyvernAllowAndImmuneLists() {
        game = new TestGame();
        class_3222 op = game.join("Ada", true);
        game.join("Bob", false);
        run(op, "/wyvern allow Bob", 1, "Bob may now bond with and ride Wyverns.");
        run(op, "/wyvern allow Bob", 0, "Bob is already allowed to ride Wyverns.");
        run(op, "/wyvern allowlist", 1, "- Bob");
        // /wyvern list shows immunity, not the allowlist, so an allowed Bob is not on it.
        run(op, "/wyvern list", 0, "No players are immune to Wyverns.");
        run(op, "/wyvern disallow Bob", 1, "Bob may no longer bond with Wyverns.");
        run(op, "/wyvern disallow Bob", 0, "Bob wasn't on the Wyvern allowlist.");
        run(op, "/wyvern allowlist", 0, "No players are allowed to ride Wyverns.");
        run(op, "/wyvern immune Bob", 1, "Wyverns will now ignore Bob entirely.");
        run(op, "/wyvern immune Bob", 0, "Bob is already immune to Wyverns.");
        run(op, "/wyvern list", 1, "- Bob");
        run(op, "/wyvern unimmune Bob", 1, "Bob can be targeted by Wyverns again.");
        run(op, "/wyvern unimmune Bob", 0, "Bob wasn't immune to Wyverns.");
        run(op, "/wyvern list", 0, "No players are immune to Wyverns.");
    }

    @Test
    void nonOpIsRefused() {
        game = new TestGame();
        class_3222 op = game.join("Ada", true);
        class_3222 bob = game.join("Bob", false);
        for (String cmd : new String[] {"dragon allow Bob", "wyvern allow Bob", "wyvern immune Bob", "dragon list"}) {
            // Bob types each command as chat; every one, even dragon list, answers with a parse
            // error.
            game.chat(bob, "/" + cmd);
            assertEquals("Incorrect argument for command", TestGame.take(bob).get(0), cmd);
        }
        // None of Bob's attempts changed a list.
        run(op, "/dragon list", 0, "No players are allowed to bond with dragons.");
        run(op, "/wyvern allowlist", 0, "No players are allowed to ride Wyverns.");
        run(op, "/wyvern list", 0, "No players are immune to Wyverns.");
    }

    @Test
    void listsAndRevertRecordsSurviveRestart() {
        game = new TestGame();
        class_3222 op = game.join("Ada", true);
        class_3222 bob = game.join("Bob", false);
        game.command(op, "/dragon allow Bob");
        game.command(op, "/wyvern allow Bob");
        game.command(op, "/wyvern immune Bob");
        class_2338 pos = new class_2338(3, 0, 3);
        set(pos, class_2246.field_10164);
        // Records a melted cell and a fire above it, each with the block to restore.
        MeltedBlocksState.get(game.world()).addMeltedBlock(pos, class_2246.field_10340.method_9564());
        set(pos.method_10084(), class_2246.field_10036);
        MeltedBlocksState.get(game.world()).addIgnitedFire(pos.method_10084(), class_2246.field_10124.method_9564());
        game.stop();
        // blocks are not saved: both cells read as air after the restart

        game = new TestGame(game.saveDir);
        op = game.join("Ada", true);
        // Bob has not joined the restarted game, so the lists show his UUID.
        String bobId = "- " + bob.method_5667();
        run(op, "/dragon list", 1, bobId);
        run(op, "/wyvern allowlist", 1, bobId);
        run(op, "/wyvern list", 1, bobId);
        // The result, 2, is one restored cell plus one extinguished fire; the melted cell gets its
        // recorded block back.
        run(op, "/dragon revert", 2, "Reverted 1 melted block(s) and extinguished 1 fire(s).");
        assertSame(class_2246.field_10340, at(pos));
    }

    @Test
    void revertRestoresOnlyWhereNothingWasBuilt() {
        game = new TestGame();
        class_3218 world = game.world();
        class_3222 op = game.join("Ada", true);
        class_2338 melted = new class_2338(5, -1, 5), built = new class_2338(6, -1, 5);
        class_2338 fire = new class_2338(5, 0, 6), builtFire = new class_2338(6, 0, 6);
        MeltedBlocksState dragon = MeltedBlocksState.get(world);
        for (class_2338 p : new class_2338[] {melted, built}) {
            set(p, class_2246.field_10164);
            dragon.addMeltedBlock(p, class_2246.field_10340.method_9564());
        }
        // A second record for melted, naming the block now there, does not replace the first:
        // revert still restores the first-recorded block and counts the cell once.
        dragon.addMeltedBlock(melted, class_2246.field_10164.method_9564());
        for (class_2338 p : new class_2338[] {fire, builtFire}) {
            set(p, class_2246.field_10036);
            dragon.addIgnitedFire(p, class_2246.field_10124.method_9564());
        }
        set(built, class_2246.field_10161);
        set(builtFire, class_2246.field_10161);
        class_2338 wood = new class_2338(7, 0, 7);
        set(wood, class_2246.field_10161);
        // The Wyvern record lives in its own state, which /dragon revert does not touch.
        MeltedBlocksState.getWyvernState(world).addMeltedBlock(wood, class_2246.field_10161.method_9564());
        world.method_30093(wood, true, null, 512);

        // Only melted and fire count; built and builtFire, overwritten after recording, keep the
        // newly placed block.
        run(op, "/dragon revert", 2, "Reverted 1 melted block(s) and extinguished 1 fire(s).");
        assertSame(class_2246.field_10340, at(melted));
        assertSame(class_2246.field_10124, at(fire));
        assertSame(class_2246.field_10161, at(built));
        assertSame(class_2246.field_10161, at(builtFire));
        run(op, "/wyvern revert", 1, "Restored 1 block(s) destroyed by Wyverns.");
        assertSame(class_2246.field_10161, at(wood));
        // The second reverts find nothing, so the skipped records are not kept for later either.
        run(op, "/dragon revert", 0, "No dragonfire damage to revert here.");
        run(op, "/wyvern revert", 0, "No Wyvern damage to revert here.");
    }

    @Test
    void oldestRecordDroppedAtCap() {
        game = new TestGame();
        class_3222 op = game.join("Ada", true);
        MeltedBlocksState state = MeltedBlocksState.get(game.world());
        // i runs from 0 to 50000, adding 50001 records without placing any blocks.
        for (int i = 0; i <= 50_000; i++) state.addMeltedBlock(new class_2338(i, 10, 0), class_2246.field_10340.method_9564());
        // Only 50000 are reverted: the oldest record, for x 0, was dropped, so that cell stays air
        // while x 1 gets its recorded block.
        run(op, "/dragon revert", 50_000, "Reverted 50000 melted block(s) and extinguished 0 fire(s).");
        assertSame(class_2246.field_10124, at(new class_2338(0, 10, 0)));
        assertSame(class_2246.field_10340, at(new class_2338(1, 10, 0)));
    }

    @Test
    void debugDumpOfAPlayer() {
        // the dev bridge then starts too: on a free port
        String old = System.setProperty("fabric.development", "true");
        // System.setProperty returns the previous value, which the finally puts back.
        String port = System.setProperty("creaturesofwesteros.devBridgePort", "0");
        try {
            game = new TestGame();
        } finally {
            restore("fabric.development", old);
            restore("creaturesofwesteros.devBridgePort", port);
        }
        class_3222 op = game.join("Ada", true);
        assertEquals(1, game.command(op, "/creaturesofwesterosdebug entity Ada"));
        String json = TestGame.take(op).get(0);
        // The JSON reply opens with the player's entity type and UUID.
        assertTrue(json.startsWith("{\"entity_type\":\"minecraft:player\",\"uuid\":\"" + op.method_5667() + "\""), json);
        game.stop();
    }

    private static void restore(String key, String value) {
        // A null old value means the key was unset, so it is cleared rather than set.
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }
}
