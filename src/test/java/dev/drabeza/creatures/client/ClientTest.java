/*
 * Drives the client by holding and releasing key bindings around ticks of one shared game. Each
 * test then checks what the server did to wyverns, Viserion, direwolves and nearby players. Every
 * mount is spawned at its own x, from 100 to 600, so the tests do not meet in the shared world. A
 * last test builds each registered renderer and checks its resources, scales, the fireball's
 * render calls and the direwolf coat textures.
 */
package dev.drabeza.creatures.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.TestGame;
import dev.drabeza.creatures.TestMobs;
import dev.drabeza.creatures.entity.*;
import dev.drabeza.creatures.entity.client.*;
import dev.drabeza.creatures.item.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ClientTest {
    static final TestGame game = new TestGame();
    static final class_315 o = class_310.method_1551().field_1690;

    /**
     * Looks a mod binding up by its translation key; a missing binding throws.
     */
    static class_304 modKey(String name) {
        return KeyBindingHelper.getKeyBindings().stream()
                .filter(k -> k.method_1431().equals("key.creaturesofwesteros." + name)).findFirst().orElseThrow();
    }

    static <T extends class_1297> T spawn(class_1299<T> type, double x, double z) {
        T e = type.method_5883(game.world());
        e.method_5814(x, 0, z);
        game.world().method_8649(e);
        return e;
    }

    static class_3222 target(String name, class_1297 near, double dx, double dz) {
        class_3222 p = game.join(name, false);
        p.method_5814(near.method_23317() + dx, 0, near.method_23321() + dz);
        return p;
    }

    /**
     * Holds the key for the given ticks, then releases it and runs one more tick.
     */
    static void press(class_304 key, int ticks) {
        key.method_23481(true);
        game.tick(ticks);
        key.method_23481(false);
        game.tick(1);
    }

    /**
     * Any fireball within 64 blocks of Viserion counts as breathing.
     */
    static boolean breathing(class_1297 viserion) {
        return !game.world().method_8390(ViserionFireballEntity.class, viserion.method_5829().method_1014(64), e -> true).isEmpty();
    }

    @Test
    void keysSendPacketsToTheMountAndTheServerActs() {
        class_304 use = o.field_1904, attack = o.field_1886;
        // mounting with use held sends nothing; a new press blasts once (1 health) however long it is held
        WyvernEntity wyvern = spawn(ModEntities.WYVERN, 100, 0);
        use.method_23481(true);
        wyvern.method_5688(game.joinClient("wyvernRider"), class_1268.field_5808);
        press(use, 3);
        assertEquals(wyvern.method_6063(), wyvern.method_6032());
        press(use, 30);
        assertEquals(wyvern.method_6063() - 1, wyvern.method_6032());

        ViserionEntity viserion = spawn(ModEntities.VISERION, 200, 0);
        // Bob stands 2 blocks from Viserion along z.
        class_3222 bob = target("bob", viserion, 0, 2);
        use.method_23481(true);
        viserion.method_5688(game.joinClient("dragonRider"), class_1268.field_5808);
        // As with the wyvern, use held since before mounting makes this no new press, so nothing
        // fires.
        press(use, 3);
        press(attack, 30);
        assertEquals(2, bob.method_6032()); // one 18-damage bite, not two
        // The ground-mode key puts the grounded Viserion in flight; pressing use then makes a
        // fireball appear.
        press(modKey("ground_mode"), 1);
        assertTrue(viserion.isFlying());
        assertFalse(breathing(viserion));
        press(use, 1);
        assertTrue(breathing(viserion));
        viserion.method_31472();

        DirewolfEntity wolf = spawn(ModEntities.DIREWOLF, 300, 0);
        class_746 me = game.joinClient("wolfRider");
        me.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE));
        wolf.method_5688(me, class_1268.field_5808);
        // Two interactions with the bone in hand, the same sequence as in
        // keysPressedOnFootAreNotSentOnMounting, come before the key checks.
        wolf.method_5688(me, class_1268.field_5808);
        class_3222 carl = target("carl", wolf, 0, 2);
        // carl stands 2 blocks along z and dan 6 along x.
        target("dan", wolf, 6, 0);
        press(attack, 1);
        assertTrue(carl.method_6032() < 20);
        press(o.field_1903, 1);
        // The jump key makes the mounted direwolf leap, with upward speed over 0.5.
        assertTrue(wolf.method_18798().field_1351 > 0.5);
        game.tick(40);
        press(modKey("direwolf_ability"), 1);
        assertTrue(wolf.method_18798().field_1352 > 0.1); // towards dan, not along its yaw
    }

    @Test
    void tailKeyStrikesAheadOncePerCooldown() {
        ViserionEntity viserion = spawn(ModEntities.VISERION, 400, 0);
        TestMobs.Hostile mob = TestMobs.spawnHostile(game.world(), 400, 0, 4);
        viserion.method_5688(game.joinClient("tailRider"), class_1268.field_5808);
        press(modKey("viserion_tail"), 1);
        // The hostile starts at 20 health, so one tail strike deals 18.
        assertEquals(2, mob.method_6032());
        game.tick(12); // past the mob's hurt time, within the 25-tick cooldown
        mob.method_6033(20);
        press(modKey("viserion_tail"), 1);
        // A second press inside the cooldown leaves the healed mob untouched.
        assertEquals(20, mob.method_6032());
        viserion.method_31472();
    }

    @Test
    void keysPressedOnFootAreNotSentOnMounting() {
        class_746 me = game.joinClient("walker");
        me.method_6122(class_1268.field_5808, new class_1799(ModItems.DIREWOLF_BONE));
        press(modKey("ground_mode"), 1);
        press(o.field_1903, 1);
        DirewolfEntity wolf = spawn(ModEntities.DIREWOLF, 500, 0);
        game.tick(1); // lands
        wolf.method_5688(me, class_1268.field_5808);
        wolf.method_5688(me, class_1268.field_5808);
        game.tick(2);
        // The jump pressed on foot is not replayed once mounted, so there is no leap.
        assertTrue(wolf.method_18798().field_1351 < 0.5); // no leap
        ViserionEntity viserion = spawn(ModEntities.VISERION, 600, 0);
        viserion.method_5688(game.joinClient("walker2"), class_1268.field_5808);
        game.tick(2);
        // Nor does the ground-mode key pressed on foot put Viserion in flight after mounting.
        assertFalse(viserion.isFlying());
        viserion.method_31472();
    }

    static class_897 renderer(class_1299<?> type) {
        // A new context is enough to build each registered renderer.
        return EntityRendererRegistry.get(type).create(new class_5617.class_5618());
    }

    @Test
    void renderersAndModelsBuildFromTheRegistrations() {
        new DirewolfModel<>(new class_5617.class_5618().method_32167(DirewolfModel.LAYER));
        for (class_1299<?> t : List.of(ModEntities.DRAGON, ModEntities.VISERION, ModEntities.VISERION_PART,
                ModEntities.VISERION_FIREBALL, ModEntities.VISERION_FIRE_ZONE, ModEntities.DIREWOLF, ModEntities.WYVERN)) {
            class_897 r = renderer(t);
            class_1297 e = t.method_5883(game.world());
            // The part and fire-zone renderers report no texture, so they have no files to check.
            if (t == ModEntities.VISERION_PART || t == ModEntities.VISERION_FIRE_ZONE) {
                assertNull(r.method_3931(e));
                continue;
            }
            List<class_2960> ids = new ArrayList<>(List.of(r.method_3931(e)));
            if (r instanceof GeoEntityRenderer g && e instanceof GeoAnimatable a)
                ids.addAll(List.of(g.getGeoModel().getModelResource(a), g.getGeoModel().getAnimationResource(a)));
            // Each texture, and for GeckoLib renderers the model and animation files too, must
            // exist under assets/<namespace>/<path> on the classpath.
            for (class_2960 id : ids)
                assertNotNull(ClassLoader.getSystemResource("assets/" + id.method_12836() + "/" + id.method_12832()), id.toString());
        }
        GeoEntityRenderer<?> viserion = (GeoEntityRenderer<?>) renderer(ModEntities.VISERION);
        GeoEntityRenderer<?> wyvern = (GeoEntityRenderer<?>) renderer(ModEntities.WYVERN);
        assertArrayEquals(new float[] {0.4f, 0.4f, 0.13f, 0.13f}, new float[] {viserion.getScaleWidth(),
                viserion.getScaleHeight(), wyvern.getScaleWidth(), wyvern.getScaleHeight()});

        // A one-element array lets the anonymous stack count its push calls.
        int[] pushes = {0};
        class_4587 matrices = new class_4587() {
            public void method_22903() { pushes[0]++; super.method_22903(); }
        };
        List<class_1921> layers = new ArrayList<>();
        // The consumer provider records each requested render layer and returns a do-nothing
        // consumer.
        renderer(ModEntities.VISERION_FIREBALL).method_3936(ModEntities.VISERION_FIREBALL.method_5883(game.world()), 0, 0,
                matrices, l -> { layers.add(l); return new class_4588() {}; }, 0);
        assertEquals("textures/entity/viserion_fireball.png", layers.get(0).texture().method_12832());
        assertEquals(2, pushes[0]); // its own spin and the cube
        // The stack ends empty, so each push was popped.
        assertTrue(matrices.method_22911());

        DirewolfEntity wolf = ModEntities.DIREWOLF.method_5883(game.world());
        class_897 wolfRenderer = renderer(ModEntities.DIREWOLF);
        // Coat 1 is read first, so reading 0 afterwards must switch back from the silver texture.
        for (int coat : new int[] {1, 0}) {
            class_2487 nbt = new class_2487();
            nbt.method_10569("DirewolfCoat", coat);
            wolf.method_5749(nbt);
            assertEquals(coat == 1 ? "textures/entity/direwolf_silver.png" : "textures/entity/direwolf.png",
                    wolfRenderer.method_3931(wolf).method_12832());
        }
    }
}
