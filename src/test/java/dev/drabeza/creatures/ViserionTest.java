/*
 * Tests Viserion's rules on a new game per test, since JUnit builds a fresh instance for each test
 * method. The fields join Bob and Carol as plain players and Op as an op, and spawn Viserion at
 * 0.5, 0, 0.5. Helpers find part entities by name, bond Bob through the allowlist, measure the
 * health one hit costs Viserion, and measure what one rider packet does to Carol.
 */
package dev.drabeza.creatures;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.entity.*;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ViserionTest {
    final TestGame g = new TestGame();
    final class_3218 w = g.world();
    final class_8109 src = w.method_48963();
    final class_3222 bob = g.join("Bob", false), carol = g.join("Carol", false), op = g.join("Op", true);
    ViserionEntity v = spawn();

    ViserionEntity spawn() {
        ViserionEntity e = ModEntities.VISERION.method_5883(w);
        e.method_5814(0.5, 0, 0.5);
        w.method_8649(e);
        return e;
    }

    @AfterEach
    void killIt() {
        v.method_5768();
    }

    List<ViserionPart> parts(String name) {
        return w.method_8390(ViserionPart.class, v.method_5829().method_1014(20), p -> name == null || p.getPartName().equals(name));
    }

    void bondBob() {
        g.command(op, "dragon allow Bob");
        v.method_5688(bob, class_1268.field_5808);
        g.tick(1);
    }

    float hurt(class_1297 target, class_1282 s, float amount) {
        // The 11 ticks first let the previous hit's hurt time pass, so consecutive calls each
        // land; the result is Viserion's health before minus after.
        g.tick(11);
        float before = v.method_6032();
        target.method_5643(s, amount);
        return before - v.method_6032();
    }

    float send(class_3222 p, class_2960 channel, double z) {
        carol.method_5814(0.5, 0, z);
        // Carol starts each call at 20 health, so the result is the packet's damage; 18 leaves her
        // at 2.
        carol.method_6033(20);
        ServerPlayNetworking.receive(p, channel, PacketByteBufs.empty());
        return 20 - carol.method_6032();
    }

    @Test
    void onlyOneViserionLives() {
        g.tick(1);
        // One tick places the part entities, and 12 are found. A second Viserion spawned while one
        // lives comes out removed, and a new one stays only after the first dies and its parts are
        // gone.
        assertEquals(12, parts(null).size());
        assertTrue(spawn().method_31481());
        v.method_5768();
        g.tick(1);
        assertTrue(parts(null).isEmpty());
        v = spawn();
        assertFalse(v.method_31481());
    }

    @Test
    void bondingBranches() {
        v.method_5688(bob, class_1268.field_5808);
        assertEquals(List.of("You are not permitted to bond with dragons."), TestGame.take(bob));
        assertNull(bob.method_5854());
        g.command(op, "dragon allow Carol");
        bondBob();
        assertSame(v, bob.method_5854());
        assertSame(bob, v.method_5642());
        // Carol is allowed, but Viserion is already bonded to Bob, so she is refused.
        v.method_5688(carol, class_1268.field_5808);
        assertEquals(List.of("This dragon is already bonded to another rider."), TestGame.take(carol));
        bob.method_5660(true);
        g.tick(1);
        assertNull(bob.method_5854());
        assertEquals(100, bob.method_6112(class_1294.field_5906).method_5584());
        v.method_5688(op, class_1268.field_5808);
        // The op can control Viserion while the bond stays with Bob's UUID.
        assertSame(op, v.method_5642());
        assertEquals(bob.method_5667(), v.getBondedRider());
    }

    @Test
    void walkFlyDiveGlideLandAndDismountRules() {
        bondBob();
        bob.field_6250 = 1;
        g.tick(10);
        double walk = v.method_18798().field_1350;
        bob.method_5728(true);
        g.tick(10);
        assertEquals(1.8, v.method_18798().field_1350 / walk, 0.01);
        bob.method_5728(false);
        bob.field_6250 = 0;
        bob.method_6100(true);
        g.tick(10);
        double y = v.method_23318();
        assertTrue(v.isFlying() && y > 1, "y=" + y);
        g.tick(10);
        assertTrue(v.method_23318() > y + 1);
        bob.method_6100(false);
        bob.field_6250 = 1;
        g.tick(10);
        double speed = v.method_18798().method_37267();
        assertTrue(speed > 0.5, "speed=" + speed);
        class_1297 wing = parts("left_wing").get(0);
        double flap = wing.method_23318() - v.method_23318();
        bob.field_6250 = 0;
        g.tick(10);
        assertTrue(v.method_18798().method_37267() < speed);
        // With no forward input Viserion slows, and the left wing's height relative to Viserion
        // changes by more than 0.1.
        assertNotEquals(flap, wing.method_23318() - v.method_23318(), 0.1);
        bob.method_5848();
        g.tick(1);
        // method_5848 in the air does not take Bob off Viserion.
        assertSame(v, bob.method_5854());
        bob.method_5660(true);
        bob.method_5728(true);
        bob.field_6250 = 1;
        g.tick(10);
        assertSame(v, bob.method_5854());
        // method_5660, method_5728 and forward input together make Viserion descend at a speed
        // over 2.2 while Bob stays on.
        assertTrue(v.method_18798().field_1351 < 0 && v.method_18798().method_1033() > 2.2);
        bob.method_5728(false);
        bob.field_6250 = 0;
        // Up to 300 ticks while Bob still rides; he gets off only once Viserion is on the ground.
        for (int i = 0; i < 300 && bob.method_5765(); i++)
            g.tick(1);
        assertFalse(v.isFlying());
        assertEquals(0, v.method_23318(), 1e-6);
        // The head part sits 6.5 blocks along z, HEAD's default radius at angle 0, and the landing
        // costs no health.
        assertEquals(v.method_23321() + 6.5, parts("head").get(0).method_23321(), 1e-6);
        assertEquals(100, bob.method_6112(class_1294.field_5906).method_5584());
        assertEquals(v.method_6063(), v.method_6032());
    }

    @Test
    void partsMultiplyAndDamageRules() {
        g.tick(1);
        class_1282 kill = src.method_51847();
        // The same source hits each part for 1: the torso passes 1, the head doubles it and an eye
        // multiplies it by 5.
        assertEquals(1, hurt(parts("torso").get(0), kill, 1));
        assertEquals(2, hurt(parts("head").get(0), kill, 1));
        assertEquals(5, hurt(parts("left_eye").get(0), kill, 1));
        class_1297 bolt = ModEntities.VISERION_FIREBALL.method_5883(w);
        bob.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8802));
        // With no tag entries, Bob's melee hit and his fireball's hit deal nothing. Binding
        // minecraft:diamond_sword into dragon_slaying_weapons and the fireball type into
        // dragonbane_projectiles lets the same 8-damage hits through as 2.
        assertEquals(0, hurt(v, src.method_48802(bob), 8));
        assertEquals(0, hurt(v, src.method_48811(bolt, bob), 8));
        class_6862.bind(class_6862.method_40092(class_7924.field_41197, new class_2960("creaturesofwesteros", "dragon_slaying_weapons")),
                new class_2960("minecraft", "diamond_sword"));
        class_6862.bind(class_6862.method_40092(class_7924.field_41266, new class_2960("creaturesofwesteros", "dragonbane_projectiles")),
                new class_2960("creaturesofwesteros", "viserion_fireball"));
        assertEquals(2, hurt(v, src.method_48802(bob), 8));
        assertEquals(2, hurt(v, src.method_48811(bolt, bob), 8));
        assertEquals(8, hurt(v, src.method_48812(ModEntities.DRAGON.method_5883(w)), 8));
    }

    @Test
    void riderPacketsAndCooldowns() {
        bondBob();
        op.method_5814(60, 0, 60);
        // Carol is not the rider, so her tail packet does nothing. Bob's melee misses Carol at z
        // 7, while his tail strike reaches her.
        assertEquals(0, send(carol, CreaturesOfWesterosMod.VISERION_TAIL_CHANNEL, 7));
        assertEquals(0, send(bob, CreaturesOfWesterosMod.VISERION_MELEE_CHANNEL, 7));
        assertEquals(18, send(bob, CreaturesOfWesterosMod.VISERION_TAIL_CHANNEL, 7));
        g.tick(24);
        // Tail cooldown: blocked 24 ticks after a strike, allowed after 25.
        assertEquals(0, send(bob, CreaturesOfWesterosMod.VISERION_TAIL_CHANNEL, 7));
        g.tick(1);
        assertEquals(18, send(bob, CreaturesOfWesterosMod.VISERION_TAIL_CHANNEL, 7));
        // The 11 ticks let Carol's hurt time from the tail strike pass; melee is then blocked for
        // 19 ticks and allowed after 20.
        g.tick(11);
        assertEquals(18, send(bob, CreaturesOfWesterosMod.VISERION_MELEE_CHANNEL, 3.5));
        g.tick(19);
        assertEquals(0, send(bob, CreaturesOfWesterosMod.VISERION_MELEE_CHANNEL, 3.5));
        g.tick(1);
        assertEquals(18, send(bob, CreaturesOfWesterosMod.VISERION_MELEE_CHANNEL, 3.5));
        // Only the rider's ground-mode packet toggles. From the ground it starts flight; from
        // above y 2 it ends flight with Viserion at y 0 before any tick.
        send(carol, CreaturesOfWesterosMod.VISERION_GROUND_MODE_CHANNEL, 3.5);
        assertFalse(v.isFlying());
        send(bob, CreaturesOfWesterosMod.VISERION_GROUND_MODE_CHANNEL, 3.5);
        assertTrue(v.isFlying());
        bob.method_6100(true);
        g.tick(10);
        assertTrue(v.method_23318() > 2);
        send(bob, CreaturesOfWesterosMod.VISERION_GROUND_MODE_CHANNEL, 3.5);
        assertFalse(v.isFlying());
        assertEquals(0, v.method_23318(), 1e-6);
    }

    @Test
    void voiceCommandsOnlyFromTheControllingRider() {
        bondBob();
        // Command words from a non-rider and plain chat from the rider leave Viserion grounded,
        // and no fireball appears.
        g.chat(carol, "soves");
        g.chat(carol, "DRACARYS");
        g.chat(bob, "hello");
        g.tick(1);
        assertFalse(v.isFlying());
        assertTrue(w.method_8390(ViserionFireballEntity.class, v.method_5829().method_1014(30), e -> true).isEmpty());
        // Those lines still reach Carol as chat, but the rider's command words below do not.
        assertEquals(List.of("<Carol> soves", "<Carol> DRACARYS", "<Bob> hello"), TestGame.take(carol));
        g.chat(bob, "Soves");
        // The rider's spoken word takes effect during the chat call, before any tick; the fireball
        // needs one tick.
        assertTrue(v.isFlying());
        g.chat(bob, "dracarys");
        g.tick(1);
        assertFalse(w.method_8390(ViserionFireballEntity.class, v.method_5829().method_1014(30), e -> true).isEmpty());
        assertEquals(List.of(), TestGame.take(carol));
    }

    @Test
    void flamesWhoeverAttacksTheBondedRider() {
        bondBob();
        bob.method_5660(true);
        g.tick(1);
        class_2338 leaves = new class_2338(1, 0, 10);
        w.method_8501(leaves, class_2246.field_10503.method_9564());
        carol.method_5814(0.5, 0, 10.5);
        op.method_5814(60, 0, 60);
        // Carol hits Bob for 1. Within one tick Viserion targets her, she loses 6 health and
        // burns, the nearby block is gone, and the dragon revert record reports at least one
        // extinguished fire.
        bob.method_5643(src.method_48802(carol), 1);
        g.tick(1);
        assertSame(carol, v.method_5968());
        assertEquals(14, carol.method_6032());
        assertTrue(carol.method_20802() > 0);
        assertTrue(w.method_8320(leaves).method_26215());
        assertTrue(MeltedBlocksState.get(w).forceRevertAll(w).fireExtinguished() > 0);
    }

    @Test
    void nbtKeepsBondAndFlight() {
        bondBob();
        bob.method_6100(true);
        g.tick(3);
        // The NBT goes through its text form and back before a new Viserion reads it.
        class_2487 nbt = class_2522.method_10718(v.method_5647(new class_2487()).toString());
        ViserionEntity copy = ModEntities.VISERION.method_5883(w);
        copy.method_5651(nbt);
        assertTrue(copy.isFlying());
        assertEquals(bob.method_5667(), copy.getBondedRider());
    }
}
