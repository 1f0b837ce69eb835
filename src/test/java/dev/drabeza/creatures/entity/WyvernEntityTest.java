/*
 * Tests WyvernEntity: riding gated by "/wyvern allow", a single bonded rider that ops can
 * override, NBT keeping the bond, flight, dismounting only on the ground, the effect given to a
 * rider while mounted, ramming, the rider's blast packet, the block-breaking pass every 10 ticks,
 * the boss bar, target choice and reduced damage from fireballs with slow healing. Blocks broken
 * by ram, blast and the pass are put back by "/wyvern revert". spawn advances one tick before each
 * wyvern is created. griefing flips a world game rule that several tests turn off to keep terrain
 * intact.
 */
package dev.drabeza.creatures.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.CreaturesOfWesterosMod;
import dev.drabeza.creatures.TestGame;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class WyvernEntityTest {
    static final class_1268 HAND = class_1268.field_5808;
    static final class_2680 PLANKS = class_2246.field_10161.method_9564(), STONE = class_2246.field_10340.method_9564();
    TestGame g = new TestGame();
    class_3218 w = g.world();

    WyvernEntity spawn(double x, double y, double z) {
        g.tick(1);
        WyvernEntity wy = ModEntities.WYVERN.method_5883(w);
        wy.method_5814(x, y, z);
        w.method_8649(wy);
        return wy;
    }

    DirewolfEntity wolf(double x, double y, double z) {
        DirewolfEntity d = ModEntities.DIREWOLF.method_5883(w);
        d.method_5814(x, y, z);
        w.method_8649(d);
        return d;
    }

    void griefing(boolean on) {
        w.method_8450().method_20746(class_1928.field_19388).method_20758(on, g.server);
    }

    class_2680 at(int x, int y, int z) {
        return w.method_8320(new class_2338(x, y, z));
    }

    @Test
    void bondingAllowlistAndOps() {
        griefing(false);
        WyvernEntity wy = spawn(0.5, 0, 3.5);
        class_3222 p = g.join("Rider", false), q = g.join("Other", false), op = g.join("Op", true);
        // Before Rider is allowed, the use fails with field_5814 and a refusal message.
        assertEquals(class_1269.field_5814, wy.method_5688(p, HAND));
        assertEquals(List.of("You are not permitted to ride Wyverns."), TestGame.take(p));
        g.command(op, "/wyvern allow Rider");
        g.command(op, "/wyvern allow Other");
        wy.method_5688(p, HAND);
        assertEquals(List.of("The Wyvern accepts you as its rider."), TestGame.take(p));
        // The first allowed player bonds, and method_5642 then returns that player.
        assertSame(p, wy.method_5642());
        wy.method_5688(q, HAND);
        assertEquals(List.of("This Wyvern is already bonded to another rider."), TestGame.take(q));
        // Other is allowed too but is refused, because the wyvern is already bonded to Rider.
        assertNull(q.method_5854());
        // Rider sneaks on the ground for one tick, which frees the seat for Op.
        p.method_5660(true);
        g.tick(1);
        wy.method_5688(op, HAND);
        // Op can ride a wyvern bonded to someone else, but the bond stays with Rider, as the NBT
        // copy shows.
        assertSame(op, wy.method_5642());
        class_2487 nbt = new class_2487();
        wy.method_5647(nbt);
        WyvernEntity copy = ModEntities.WYVERN.method_5883(w);
        copy.method_5651(nbt);
        assertEquals(p.method_5667(), copy.getBondedRider());
    }

    @Test
    void flightDismountOnlyOnGroundAndInvisibility() {
        griefing(false);
        WyvernEntity wy = spawn(0.5, 0, 0.5);
        class_3222 p = g.join("Rider", true);
        wy.method_5688(p, HAND);
        p.field_6250 = 1;
        p.field_6212 = 1;
        p.method_6100(true);
        g.tick(5);
        // Five ticks with both inputs at 1 and the flag on lift the wyvern above y 2 and move it
        // along +z and +x from 0.5.
        assertTrue(wy.method_23318() > 2 && wy.method_23321() > 0.6 && wy.method_23317() > 0.55, wy.toString());
        assertNotNull(p.method_6112(class_1294.field_5905));
        p.method_6100(false);
        p.method_5660(true);
        g.tick(1);
        // Sneaking in the air does not dismount. Within 40 ticks it lands, the rider is off and
        // the effect is removed.
        assertSame(wy, p.method_5854());
        g.tick(40);
        assertNull(p.method_5854());
        assertNull(p.method_6112(class_1294.field_5905));
        // Health is still the full 500, with nothing lost on landing.
        assertEquals(500, wy.method_6032());
    }

    @Test
    void ramDamagesKnocksBackBreaksAndCoolsDown() {
        WyvernEntity wy = spawn(0.5, 0, 0.5);
        class_3222 p = g.join("Rider", true), hit = g.join("Hit", false), near = g.join("Near", false);
        wy.method_5688(p, HAND);
        // A row of planks at y 3 along z 0 to 39 lies in the wyvern's path for the break check.
        for (int z = 0; z < 40; z++) w.method_8501(new class_2338(0, 3, z), PLANKS);
        hit.method_5996(class_5134.field_23716).method_6192(100);
        hit.method_6033(100);
        p.field_6250 = 1;
        // Both players are kept 3.5 ahead each tick until the first ram lands, with at most 40
        // ticks of charging.
        for (int i = 0; i < 40 && hit.method_6032() == 100; i++) {
            hit.method_5814(0.5, 1, wy.method_23321() + 3.5);
            near.method_5814(2.5, 1, wy.method_23321() + 3.5);
            g.tick(1);
        }
        assertTrue(wy.method_18798().method_1033() >= 0.35);
        // The ram needs a speed of at least 0.35. It deals 22 to the target and 10 to a player 2
        // blocks to the side, pushes the target along +z faster than 1, and costs the wyvern 1
        // health.
        assertEquals(78, hit.method_6032());
        assertEquals(10, near.method_6032());
        assertTrue(hit.method_18798().field_1350 > 1);
        assertEquals(499, wy.method_6032());
        int wz = wy.method_24515().method_10260(), hz = near.method_24515().method_10260();
        // The plank level with the wyvern breaks while the one behind it stays, and the block
        // under the side player breaks too.
        assertTrue(at(0, 3, wz).method_26215());
        assertEquals(PLANKS, at(0, 3, wz - 1));
        assertTrue(at(0, -1, hz).method_26215());
        // During the next 11 ticks of contact health stays at 499. The second ram lands after that
        // and costs another 1, bringing it to 498.
        for (int i = 0; i < 11; i++) {
            assertEquals(499, wy.method_6032(), "cooldown");
            hit.method_5814(0.5, 1, wy.method_23321() + 3.5);
            g.tick(1);
        }
        assertEquals(498, wy.method_6032());
        g.command(p, "/wyvern revert");
        assertEquals(PLANKS, at(0, 3, wz));
        assertEquals(STONE, at(0, -1, hz));
    }

    @Test
    void blastFromTheRidersPacket() {
        WyvernEntity wy = spawn(0.5, 0, 0.5);
        class_3222 p = g.join("Rider", true), other = g.join("Other", false);
        wy.method_5688(p, HAND);
        DirewolfEntity d = wolf(5.5, 0, 0.5);
        w.method_8501(new class_2338(0, 0, 6), PLANKS);
        class_2960 ch = CreaturesOfWesterosMod.WYVERN_BLAST_CHANNEL;
        // A blast packet from a player who is not riding is ignored.
        ServerPlayNetworking.receive(other, ch, PacketByteBufs.empty());
        assertEquals(PLANKS, at(0, 0, 6));
        ServerPlayNetworking.receive(p, ch, PacketByteBufs.empty());
        // The blast deals 10 to the wolf 5 blocks away, spares the rider, costs the wyvern 1
        // health, and clears blocks out to (0,0,6) and down to (0,-7,0).
        assertEquals(90, d.method_6032());
        assertEquals(20, p.method_6032());
        assertEquals(499, wy.method_6032());
        assertTrue(at(0, 0, 6).method_26215() && at(0, -7, 0).method_26215());
        w.method_8501(new class_2338(0, 0, 6), PLANKS);
        // A blast is refused 19 ticks after the last one and accepted at 20.
        g.tick(19);
        ServerPlayNetworking.receive(p, ch, PacketByteBufs.empty());
        assertEquals(PLANKS, at(0, 0, 6), "cooldown");
        g.tick(1);
        ServerPlayNetworking.receive(p, ch, PacketByteBufs.empty());
        assertTrue(at(0, 0, 6).method_26215());
        g.command(p, "/wyvern revert");
        assertEquals(PLANKS, at(0, 0, 6));
        assertEquals(STONE, at(0, -7, 0));
    }

    @Test
    void continuousDestructionEveryTenTicksWithMobGriefing() {
        griefing(false);
        WyvernEntity wy = spawn(0.5, 5, 0.5);
        class_3222 op = g.join("Op", true);
        wy.method_5688(op, HAND);
        w.method_8501(new class_2338(1, 5, 0), PLANKS);
        // The planks break, while the field_9987 block at (-1,5,0) and the field_10034 block at
        // (0,5,1) must survive the pass.
        w.method_8501(new class_2338(-1, 5, 0), class_2246.field_9987.method_9564());
        w.method_8501(new class_2338(0, 5, 1), class_2246.field_10034.method_9564());
        // With the rule off, the pass at tick 10 breaks nothing.
        g.tick(10);
        assertEquals(PLANKS, at(1, 5, 0));
        griefing(true);
        // Turning the rule on mid-cycle still waits for the next pass, 10 ticks after the last
        // one. That pass clears the planks and the block below the wyvern.
        g.tick(9);
        assertEquals(PLANKS, at(1, 5, 0));
        g.tick(1);
        assertTrue(at(1, 5, 0).method_26215() && at(0, 4, 0).method_26215());
        assertFalse(at(-1, 5, 0).method_26215() || at(0, 5, 1).method_26215());
        g.command(op, "/wyvern revert");
        assertEquals(PLANKS, at(1, 5, 0));
    }

    @Test
    void bossBarFollowsTrackingPlayersAndHealth() throws Exception {
        WyvernEntity wy = spawn(0.5, 0, 0.5);
        class_3222 near = g.join("Near", true), far = g.join("Far", true);
        far.method_5814(100.5, 0, 0.5);
        // 100 damage out of 500 leaves the bar at 400 / 500 = 0.8.
        wy.method_5643(wy.method_48923().method_48830(), 100);
        g.tick(1);
        // The bar is read from the private field named bossBar, so renaming that field breaks this
        // test.
        var f = WyvernEntity.class.getDeclaredField("bossBar");
        f.setAccessible(true);
        class_3213 bar = (class_3213) f.get(wy);
        // Only Near, who is beside the wyvern, is on the bar. Far, 100 blocks away, is not.
        assertEquals(List.of(near), List.copyOf(bar.method_14092()));
        assertEquals(0.8f, bar.method_5412(), 1e-6);
        wy.method_5650(class_1297.class_5529.field_26999);
        assertTrue(bar.method_14092().isEmpty());
    }

    @Test
    void targetsSkipImmuneBondedAndWyvernsThenCharges() {
        griefing(false);
        WyvernEntity wy = spawn(0.5, 0, 0.5);
        class_3222 op = g.join("Op", true), rider = g.join("Rider", false), imm = g.join("Imm", false);
        // Op waits 200 blocks away during setup and is moved to z 15.5 only just before the tick.
        op.method_5814(0.5, 0, 200.5);
        g.command(op, "/wyvern allow Rider");
        g.command(op, "/wyvern immune Imm");
        wy.method_5688(rider, HAND);
        rider.method_5660(true);
        imm.method_5814(3.5, 0, 0.5);
        spawn(0.5, 0, 6.5);
        wy.method_5814(0.5, 2.5, 0.5);
        op.method_5814(0.5, 0, 15.5);
        g.tick(1);
        // Op is chosen even though the immune player at 3.5, the bonded rider and another wyvern
        // at 6.5 are all nearer.
        assertSame(op, wy.method_5968());
        g.tick(20);
        assertTrue(op.method_6032() < 20);
        assertEquals(20, imm.method_6032());
    }

    @Test
    void projectilesDoLessAndItHeals() {
        WyvernEntity wy = spawn(0.5, 5, 0.5);
        wy.method_5643(wy.method_48923().method_48811(ModEntities.VISERION_FIREBALL.method_5883(w), null), 10);
        // 10 damage from a fireball source takes off 3.5, so projectile hits land at 35 %: 500 -
        // 3.5 = 496.5.
        assertEquals(496.5f, wy.method_6032(), 1e-4);
        // No healing happens for 199 ticks, and 1 health returns on the 200th.
        g.tick(199);
        assertEquals(496.5f, wy.method_6032(), 1e-4);
        g.tick(1);
        assertEquals(497.5f, wy.method_6032(), 1e-4);
    }
}
