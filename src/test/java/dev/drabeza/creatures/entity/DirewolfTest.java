/*
 * Exercises DirewolfEntity on a TestGame server: taming with bones, the mode cycle on a sneaking
 * use, following and sitting, kill-mode bites and lunges, the bite, lunge and jump packets from a
 * rider, riding speed, NBT round trips with clamping, coats, and sleep. Fields are built per test
 * instance, so each test gets a fresh game with Ned already joined. Helpers spawn wolves at y 0,
 * set the sneak flag before each use, hand Ned two bones and tame, and spawn hostile mobs with a
 * chosen health. Modes seen here are 0 sit, 1 follow and 2 kill, which matches the message order
 * in tamingAndModes.
 */
package dev.drabeza.creatures.entity;

import static dev.drabeza.creatures.CreaturesOfWesterosMod.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.TestGame;
import dev.drabeza.creatures.TestMobs;
import dev.drabeza.creatures.item.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class DirewolfTest {
    final TestGame game = new TestGame();
    final class_3218 world = game.world();
    final class_3222 ned = game.join("Ned", false);

    DirewolfEntity wolf(double x, double z) {
        DirewolfEntity wolf = ModEntities.DIREWOLF.method_5883(world);
        wolf.method_5814(x, 0, z);
        world.method_8649(wolf);
        return wolf;
    }

    /**
     * The sneak flag is set before every use because it picks the branch: a sneaking use by the
     * owner advances the mode, while a plain use tames or mounts.
     */
    class_1269 use(class_3222 player, DirewolfEntity wolf, boolean sneak) {
        player.method_5660(sneak);
        return wolf.method_5688(player, class_1268.field_5808);
    }

    /**
     * The wolf starts in sit mode after taming, and Ned keeps one of the two bones.
     */
    DirewolfEntity tamed(double x, double z) {
        DirewolfEntity wolf = wolf(x, z);
        ned.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE, 2));
        use(ned, wolf, false);
        return wolf;
    }

    /**
     * Max health is raised before health is set, since current health cannot go above the maximum.
     * This is what lets a mob start at 200.
     */
    TestMobs.Hostile hostile(double x, double z, float health) {
        TestMobs.Hostile mob = TestMobs.spawnHostile(world, x, 0, z);
        mob.method_5996(class_5134.field_23716).method_6192(health);
        mob.method_6033(health);
        return mob;
    }

    /**
     * The empty payload is handled during the call, so each assertion right after a send already
     * sees its effect.
     */
    void send(class_3222 player, class_2960 channel) {
        ServerPlayNetworking.receive(player, channel, PacketByteBufs.empty());
    }

    @Test
    void tamingAndModes() {
        DirewolfEntity wolf = wolf(2, 0);
        // This is not a bone, so the use that follows leaves the wolf untamed.
        ned.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8606));
        use(ned, wolf, false);
        assertFalse(wolf.method_6181());
        ned.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE, 2));
        // Taming succeeds and takes one bone, leaving Ned's stack at 1.
        assertEquals(class_1269.field_5812, use(ned, wolf, false));
        assertTrue(wolf.method_6171(ned) && wolf.method_24345());
        assertEquals(1, ned.method_6047().method_7947());
        class_3222 arya = game.join("Arya", false);
        // With this flag set, Arya tames her own wolf without losing a bone: her stack stays at 2,
        // where Ned's dropped to 1.
        arya.method_31549().field_7477 = true;
        arya.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE, 2));
        DirewolfEntity other = wolf(-2, 0);
        use(arya, other, false);
        assertTrue(other.method_6171(arya));
        assertEquals(2, arya.method_6047().method_7947());
        // A sneaking use by someone who is not the owner leaves Ned's wolf in sit mode.
        use(arya, wolf, true);
        assertEquals(DirewolfEntity.MODE_SIT, wolf.getMode());
        // take drains the message queue before the cycle, so the list asserted below holds only
        // the three mode messages.
        TestGame.take(ned);
        for (int mode : new int[] {1, 2, 0}) {
            use(ned, wolf, true);
            assertEquals(mode, wolf.getMode());
        }
        assertEquals(List.of("Direwolf: Follow", "Direwolf: Kill (will hunt nearby hostiles)", "Direwolf: Sit"), TestGame.take(ned));
        // After the cycle the wolf is back to sit (0). A plain use by the owner switches it to
        // follow and mounts Ned on it.
        use(ned, wolf, false);
        assertEquals(DirewolfEntity.MODE_FOLLOW, wolf.getMode());
        assertSame(wolf, ned.method_5854());
    }

    @Test
    void sitsAndFollows() {
        DirewolfEntity wolf = tamed(0, 5);
        // The wolf is sitting, so Ned being 15 blocks away does not move it during the 40 ticks.
        ned.method_5814(0.5, 0, -10);
        game.tick(40);
        assertEquals(5, wolf.method_23321());
        use(ned, wolf, true);
        // In follow mode, Ned at 4 blocks is close enough that the wolf stays put. Once he is 15
        // away, it closes in and stops between 1 and 2 blocks from him.
        ned.method_5814(0.5, 0, 1);
        game.tick(40);
        assertEquals(5, wolf.method_23321());
        ned.method_5814(0.5, 0, -10);
        game.tick(200);
        double d = Math.sqrt(wolf.method_5858(ned));
        assertTrue(d <= 2 && d > 1, "" + d);
    }

    /**
     * Returns the name of the first stage of the animation last triggered on the wolf's "action"
     * controller.
     */
    String anim(DirewolfEntity wolf) {
        return wolf.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("action")
                .getTriggeredAnimation().getAnimationStages().get(0).animationName();
    }

    @Test
    void killModeBites() {
        DirewolfEntity wolf = tamed(0, 0);
        use(ned, wolf, true);
        TestMobs.Hostile mob = hostile(0.5, 2, 200);
        // The wolf is in follow mode and does not touch a hostile 2 blocks away. One tick after
        // switching to kill, a bite deals 20.
        game.tick(20);
        assertEquals(200, mob.method_6032());
        use(ned, wolf, true);
        game.tick(1);
        assertEquals(180, mob.method_6032());
        assertEquals("Attack", anim(wolf));
    }

    @Test
    void killModeLunges() {
        DirewolfEntity wolf = tamed(0, 0);
        // Two ticks pass before the mode change, then two sneaking uses move sit to follow to
        // kill.
        game.tick(2);
        use(ned, wolf, true);
        use(ned, wolf, true);
        TestMobs.Hostile mob = hostile(0.5, 6, 200);
        game.tick(9);
        // With the hostile 6 blocks away, the wolf stays on the ground for 9 ticks and is at y
        // 0.55 on the 10th, when the Lunge animation is triggered.
        assertEquals(0, wolf.method_23318());
        game.tick(1);
        assertEquals(0.55, wolf.method_23318(), 1e-6);
        assertEquals("Lunge", anim(wolf));
        for (int i = 0; i < 20 && mob.method_6032() == 200; i++) game.tick(1);
        // The lunge deals 30, not the bite's 20, and applies two effects lasting about 60 ticks.
        assertEquals(170, mob.method_6032());
        class_1293 slow = mob.method_6112(class_1294.field_5909), weak = mob.method_6112(class_1294.field_5911);
        assertTrue(slow.method_5584() >= 59 && weak.method_5584() >= 59 && slow.method_5584() <= 60, "" + slow.method_5584());
    }

    @Test
    void riderPackets() {
        DirewolfEntity wolf = tamed(0, 0);
        // first has 20 health so one bite kills it. second is 3.5 ahead and behind is 7 back;
        // behind must never be hit, so strikes only reach forward.
        TestMobs.Hostile first = hostile(0.5, 2, 20), second = hostile(0.5, 3.5, 200), behind = hostile(0.5, -7, 200);
        game.tick(1);
        class_3222 theon = game.join("Theon", false);
        // Theon is riding but does not own the wolf, so none of the three packets has an effect:
        // no bite damage and no upward push.
        theon.method_5873(wolf, true);
        for (class_2960 c : List.of(DIREWOLF_BITE_CHANNEL, DIREWOLF_LUNGE_CHANNEL, DIREWOLF_JUMP_CHANNEL)) send(theon, c);
        assertEquals(20, first.method_6032());
        assertTrue(wolf.method_18798().field_1351 <= 0);
        theon.method_5848();
        theon.method_5814(40, 0, 40);
        use(ned, wolf, false);
        send(ned, DIREWOLF_BITE_CHANNEL);
        assertFalse(first.method_5805());
        // A second bite on the same tick is ignored. After 10 ticks a bite lands again, on second,
        // for 20.
        send(ned, DIREWOLF_BITE_CHANNEL);
        assertEquals(200, second.method_6032());
        game.tick(10);
        send(ned, DIREWOLF_BITE_CHANNEL);
        assertEquals(180, second.method_6032());
        send(ned, DIREWOLF_JUMP_CHANNEL);
        // A jump sets fixed velocities: 0.803 up and 0.522 along +z, the wolf's facing. A jump
        // sent while airborne does not reset them.
        assertEquals(0.803, wolf.method_18798().field_1351, 1e-9);
        assertEquals(0.522, wolf.method_18798().field_1350, 1e-9);
        game.tick(1);
        send(ned, DIREWOLF_JUMP_CHANNEL);
        assertTrue(wolf.method_18798().field_1351 < 0.803);
        while (!wolf.method_24828()) game.tick(1);
        send(ned, DIREWOLF_LUNGE_CHANNEL);
        assertEquals(0.55, wolf.method_18798().field_1351, 1e-9);
        do game.tick(1); while (!wolf.method_24828());
        // The lunge's 30 damage lands on second once the wolf touches down.
        assertEquals(150, second.method_6032());
        // The lunge is refused 159 ticks after landing was seen and accepted on the 160th.
        game.tick(159);
        send(ned, DIREWOLF_LUNGE_CHANNEL);
        assertTrue(wolf.method_18798().field_1351 <= 0);
        game.tick(1);
        send(ned, DIREWOLF_LUNGE_CHANNEL);
        assertEquals(0.55, wolf.method_18798().field_1351, 1e-9);
        assertEquals(200, behind.method_6032());
    }

    @Test
    void riding() {
        DirewolfEntity wolf = tamed(0, 0);
        use(ned, wolf, false);
        // Yaw 90 faces -x in the game's counting, so forward input drives the wolf toward negative
        // x, and v is negative.
        ned.method_36456(90);
        game.tick(2);
        ned.field_6250 = 1;
        game.tick(1);
        double v = wolf.method_18798().field_1352;
        game.tick(9);
        assertEquals(90, wolf.method_36454());
        assertTrue(wolf.method_23317() < -0.5 && v < 0, "" + wolf.method_19538());
        ned.field_6250 = 0;
        game.tick(40);
        ned.field_6250 = 1;
        // With this flag set as well, the first tick's x speed is 1.6 times v, for example -0.1
        // becomes -0.16.
        ned.method_5728(true);
        game.tick(1);
        assertEquals(1.6 * v, wolf.method_18798().field_1352, 1e-6);
        game.tick(5);
        assertSame(wolf, ned.method_5854());
    }

    @Test
    void nbtAndCoat() {
        DirewolfEntity wolf = tamed(0, 0);
        // Two sneaking uses turn sit into kill (2), so the round trip below has a non-default mode
        // to keep.
        use(ned, wolf, true);
        use(ned, wolf, true);
        class_2487 nbt = wolf.method_5647(new class_2487());
        DirewolfEntity copy = ModEntities.DIREWOLF.method_5883(world);
        copy.method_5651(nbt);
        assertEquals(DirewolfEntity.MODE_KILL, copy.getMode());
        assertTrue(copy.method_6171(ned));
        // Each row gives the stored mode, stored coat, expected mode and expected coat.
        // Out-of-range values are clamped into 0 to 2 and 0 to 1, so 9 and -4 read back as 2 and
        // 0, and -1 and 5 read back as 0 and 1.
        int[][] cases = {{9, -4, 2, 0}, {-1, 5, 0, 1}};
        for (int[] c : cases) {
            nbt.method_10569("DirewolfMode", c[0]);
            nbt.method_10569("DirewolfCoat", c[1]);
            copy.method_5651(nbt);
            assertEquals(c[2], copy.getMode());
            assertEquals(c[3], copy.getCoat());
        }
        Set<Integer> coats = new HashSet<>();
        // Sixteen freshly initialised wolves have to produce both coat values, 0 and 1, and
        // nothing else.
        for (int i = 0; i < 16; i++) {
            DirewolfEntity w = ModEntities.DIREWOLF.method_5883(world);
            w.method_5943(world, new class_1266(1), class_3730.field_16465, null, null);
            coats.add(w.getCoat());
        }
        assertEquals(Set.of(0, 1), coats);
    }

    @Test
    void sleeps() {
        DirewolfEntity wolf = tamed(0, 3);
        // In follow mode with Ned about 3 blocks away, the wolf falls asleep after exactly 600
        // ticks.
        use(ned, wolf, true);
        game.tick(599);
        assertFalse(wolf.method_6113());
        game.tick(1);
        assertTrue(wolf.method_6113());
        // Taking 1 damage wakes it by the next tick.
        wolf.method_5643(world.method_48963().method_48830(), 1);
        game.tick(1);
        assertFalse(wolf.method_6113());
        // Two sneaking uses bring follow through kill to sit. At time 14000 a sitting wolf is
        // asleep after one tick, and a plain use (follow and mount) wakes it.
        use(ned, wolf, true);
        use(ned, wolf, true);
        world.method_29199(14000);
        game.tick(1);
        assertTrue(wolf.method_6113());
        use(ned, wolf, false);
        game.tick(1);
        assertFalse(wolf.method_6113());
    }
}
