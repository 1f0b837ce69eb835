/*
 * Tests Viserion's breath, started by a packet on VISERION_DRACARYS_CHANNEL or by the chat line
 * "DRACARYS". The tests check the two fireballs spawned per tick and their aim taken from the
 * rider's pitch and yaw, damage and burning dealt to a nearby dragon, fire zones, the lava and
 * fire the breath leaves and that "dragon revert" removes them, how the breath behaves when the
 * rule turned off in the second test is off, the explosion budget of each breath, and which rider
 * aims. mount allows Rider through an admin command, spawns Viserion at the origin and has Rider
 * ride it. scan counts changed blocks around the breath.
 */
package dev.drabeza.creatures.entity;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.CreaturesOfWesterosMod;
import dev.drabeza.creatures.TestGame;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DracarysTest {
    TestGame game = new TestGame();
    class_3218 world = game.world();
    class_3222 admin = game.join("Admin", true), rider = game.join("Rider", false);
    ViserionEntity v;

    /**
     * Discarding Viserion after each test keeps one test's dragon from carrying over into the
     * next.
     */
    @AfterEach
    void removeViserion() {
        v.method_5650(class_1297.class_5529.field_26998);
    }

    void mount(float yaw, float pitch) {
        game.command(admin, "dragon allow Rider");
        v = ModEntities.VISERION.method_5883(world);
        v.method_5808(0.5, 0, 0.5, yaw, 0);
        world.method_8649(v);
        v.method_5688(rider, class_1268.field_5808);
        rider.method_36456(yaw);
        rider.method_36457(pitch);
        // Clears the messages from mounting, so later takes see only what the breath says.
        TestGame.take(rider);
    }

    void dracarysPacket() {
        assertTrue(ServerPlayNetworking.receive(rider, CreaturesOfWesterosMod.VISERION_DRACARYS_CHANNEL, PacketByteBufs.empty()));
    }

    <T extends class_1297> List<T> all(Class<T> type) {
        // The box reaches z 80 because breath aimed along +z lands far ahead of the dragon.
        return world.method_8390(type, new class_238(-60, -60, -60, 60, 20, 80), e -> true);
    }

    /** {lava, fire, other cells unlike the flat world} in the area the breath reaches. */
    int[] scan() {
        int[] n = new int[4];
        for (int x = -40; x <= 40; x++)
            for (int y = -40; y <= 3; y++)
                for (int z = -40; z <= 66; z++) {
                    class_2680 s = world.method_8320(new class_2338(x, y, z));
                    // Index 3 counts cells that still match the flat world: field_10340 below y 0
                    // and field_10124 from y 0 up. copyOf drops it, so the result is lava, fire
                    // and any other change.
                    n[s == class_2246.field_10164.method_9564() ? 0 : s.method_26204() instanceof class_4770 ? 1
                            : s == (y < 0 ? class_2246.field_10340 : class_2246.field_10124).method_9564() ? 3 : 2]++;
                }
        return java.util.Arrays.copyOf(n, 3);
    }

    // fireball pitch in degrees below the horizon, and yaw as the game counts it (0 = +z)
    static double[] aim(ViserionFireballEntity f) {
        class_243 d = f.method_18798().method_1029();
        // asin(-y) makes downward positive. atan2(-x, z) turns a flight along -x into 90 and along
        // +z into 0.
        return new double[] {Math.toDegrees(Math.asin(-d.field_1351)), Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350))};
    }

    @Test
    void breathMeltsBurnsAndRevertRestores() {
        mount(0, 60);
        DragonEntity mob = ModEntities.DRAGON.method_5883(world);
        mob.method_5814(0.5, 0, 16.5);
        world.method_8649(mob);
        dracarysPacket();
        game.tick(1);
        List<ViserionFireballEntity> first = all(ViserionFireballEntity.class);
        // Exactly two fireballs exist after the first tick.
        assertEquals(2, first.size());
        for (ViserionFireballEntity f : first) {
            assertEquals(30, aim(f)[0], 4.01); // rider's 60 halved, with spread
            assertEquals(0, aim(f)[1], 4.01);
        }
        // After 100 ticks the fireballs are gone, and the dragon 16 blocks ahead has been damaged,
        // with Viserion recorded as its attacker.
        game.tick(99);
        assertTrue(all(ViserionFireballEntity.class).isEmpty() && mob.method_6032() < mob.method_6063());
        assertSame(v, mob.method_6065());
        // Moving the dragon into a fire zone with its fire ticks reset to 0 shows that the zone
        // alone sets it burning.
        mob.method_33574(all(ViserionFireZoneEntity.class).get(0).method_19538());
        mob.method_20803(0);
        game.tick(1);
        assertTrue(mob.method_20802() > 0); // a fire zone left by a burst lights it
        game.tick(40);
        assertTrue(all(ViserionFireZoneEntity.class).isEmpty());
        // Neither Viserion nor its rider is hurt or set burning by the breath.
        assertEquals(v.method_6063(), v.method_6032());
        assertTrue(v.method_20802() <= 0 && rider.method_20802() <= 0 && rider.method_6032() == 20);
        int[] burnt = scan();
        assertTrue(burnt[0] > 0 && burnt[1] > 0 && burnt[2] == 0);
        TestGame.take(admin);
        game.command(admin, "dragon revert");
        // The revert message reports the same lava and fire counts that scan found, and a later
        // scan is back to all zeros.
        assertEquals(List.of("Reverted " + burnt[0] + " melted block(s) and extinguished " + burnt[1] + " fire(s)."),
                TestGame.take(admin));
        assertArrayEquals(new int[3], scan());

        // the breath used its 3 big bursts; a new breath has 3 again
        for (int i = 0; i < 50; i++) assertFalse(v.tryConsumeExplosionChance());
        dracarysPacket();
        int big = 0;
        // The finished breath leaves no explosion chances over 50 tries, and a new breath grants
        // exactly 3 over 200 tries.
        for (int i = 0; i < 200; i++) if (v.tryConsumeExplosionChance()) big++;
        assertEquals(3, big);
    }

    @Test
    void noGriefingKeepsTerrainAndSecondStartIsIgnored() {
        mount(90, -40);
        // With this rule off, the breath leaves terrain untouched, and scan below finds nothing.
        world.method_8450().method_20746(class_1928.field_19388).method_20758(false, game.server);
        game.chat(rider, "DRACARYS");
        game.tick(1);
        assertEquals(2, all(ViserionFireballEntity.class).size());
        for (ViserionFireballEntity f : all(ViserionFireballEntity.class)) {
            assertEquals(15, aim(f)[0], 1e-3); // looking up still breathes 15 degrees down
            assertEquals(90, aim(f)[1], 4.01);
        }
        // The second packet arrives 30 ticks into the breath and must not restart it: fireballs
        // remain at tick 60 and all are gone by tick 80.
        game.tick(29);
        dracarysPacket();
        game.tick(30);
        assertFalse(all(ViserionFireballEntity.class).isEmpty());
        game.tick(20);
        assertTrue(all(ViserionFireballEntity.class).isEmpty());
        assertArrayEquals(new int[3], scan());
        // The rider gets exactly one message, about terrain not burning, even though the breath
        // was started twice.
        List<String> told = TestGame.take(rider);
        assertEquals(1, told.size());
        assertTrue(told.get(0).contains("dragonfire can't burn terrain"));
    }

    @Test
    void anOpRiderAimsTheBreathNotTheAbsentBondedRider() {
        mount(0, -40);
        rider.method_5848();
        rider.method_5814(30, 0, 30);
        admin.method_36457(60);
        // Admin is handled by this call while the bonded rider is 30 blocks away. The fireballs
        // follow admin's pitch of 60, halved to 30, and not the rider's -40.
        v.method_5688(admin, class_1268.field_5808);
        world.method_8450().method_20746(class_1928.field_19388).method_20758(false, game.server);
        TestGame.take(admin);
        game.chat(admin, "DRACARYS");
        game.tick(1);
        assertEquals(2, all(ViserionFireballEntity.class).size());
        for (ViserionFireballEntity f : all(ViserionFireballEntity.class))
            assertEquals(30, aim(f)[0], 4.01);
        assertEquals(1, TestGame.take(admin).size());
        assertEquals(List.of(), TestGame.take(rider));
    }
}
