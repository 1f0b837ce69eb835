/*
 * Runs the game end to end twice. In process, an op rider mounts Viserion and holds jump until it
 * flies above y 5, then sets method_5660 and stays on until it lands, with the camera distance
 * checked before and after. In a child JVM, the main class reads two typed commands from stdin and
 * must exit with code 0 after printing the empty dragon allowlist line.
 */
package dev.drabeza.creatures;

import static org.junit.jupiter.api.Assertions.*;

import dev.drabeza.creatures.entity.ModEntities;
import dev.drabeza.creatures.entity.ViserionEntity;
import dev.drabeza.creatures.mixin.LivingEntityAccessor;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_1268;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import org.junit.jupiter.api.Test;

class LaunchTest {
    @Test
    void mixinsAreWovenIntoRidingViserion() {
        TestGame game = new TestGame();
        class_3222 rider = game.join("Rider", true);
        ViserionEntity viserion = ModEntities.VISERION.method_5883(game.world());
        viserion.method_5814(0.5, 0, 3);
        game.world().method_8649(viserion);
        viserion.method_5688(rider, class_1268.field_5808);
        class_4184 camera = new class_4184();
        camera.method_19321(game.world(), rider, true, false, 0);
        // While mounted, a third-person camera update ends 32 blocks back; the same update after
        // getting off gives 4.
        assertEquals(32, camera.getLastDistance());

        // the rider's jump (read through the accessor) lifts Viserion off
        rider.method_6100(true);
        assertTrue(((LivingEntityAccessor) rider).creaturesofwesteros$isJumping());
        game.tick(10);
        rider.method_6100(false);
        assertFalse(((LivingEntityAccessor) rider).creaturesofwesteros$isJumping());
        assertTrue(viserion.isFlying() && viserion.method_23318() > 5);

        rider.method_5660(true);
        // Bounded at 400 ticks so a rider who never gets off fails instead of hanging; Viserion
        // must then be at y 0, so the rider is not dropped mid-air.
        for (int i = 0; i < 400 && rider.method_5854() == viserion; i++) game.tick(1);
        assertNull(rider.method_5854());
        assertEquals(0, viserion.method_23318(), 1e-6, "got off only once landed");
        assertFalse(viserion.isFlying());
        camera.method_19321(game.world(), rider, true, false, 0);
        assertEquals(4, camera.getLastDistance());
        viserion.method_31472();
    }

    @Test
    void startMainRunsTypedCommandsUntilStop() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        File out = File.createTempFile("start", ".out");
        // Knot as the system class loader plus the test classpath load the mod as in the test JVM;
        // stdout goes to a file that is read afterwards.
        Process p = new ProcessBuilder(java, "-Xshare:off",
                "-Djava.system.class.loader=net.fabricmc.loader.impl.launch.knot.KnotClassLoader",
                "-Dcreaturesofwesteros.saveDir=" + TestGame.tempDir(), "-cp", System.getProperty("java.class.path"),
                "net.minecraft.client.main.Main").redirectOutput(out).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write("/dragon list\n/stop\n".getBytes(StandardCharsets.UTF_8));
        }
        // A child still running after 60 seconds is killed and the test fails, showing what it
        // printed.
        boolean exited = p.waitFor(60, TimeUnit.SECONDS);
        if (!exited) p.destroyForcibly();
        String printed = Files.readString(out.toPath());
        assertTrue(exited && p.exitValue() == 0, printed);
        assertTrue(printed.lines().anyMatch("No players are allowed to bond with dragons."::equals), printed);
    }
}
