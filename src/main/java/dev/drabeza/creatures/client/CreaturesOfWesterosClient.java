package dev.drabeza.creatures.client;

import dev.drabeza.creatures.CreaturesOfWesterosMod;
import dev.drabeza.creatures.entity.DirewolfEntity;
import dev.drabeza.creatures.entity.ModEntities;
import dev.drabeza.creatures.entity.ViserionEntity;
import dev.drabeza.creatures.entity.WyvernEntity;
import dev.drabeza.creatures.entity.client.DirewolfModel;
import dev.drabeza.creatures.entity.client.DirewolfRenderer;
import dev.drabeza.creatures.entity.client.DragonRenderer;
import dev.drabeza.creatures.entity.client.ViserionFireZoneRenderer;
import dev.drabeza.creatures.entity.client.ViserionFireballModel;
import dev.drabeza.creatures.entity.client.ViserionFireballRenderer;
import dev.drabeza.creatures.entity.client.ViserionPartRenderer;
import dev.drabeza.creatures.entity.client.ViserionRenderer;
import dev.drabeza.creatures.entity.client.WyvernRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1297;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class CreaturesOfWesterosClient implements ClientModInitializer {
    /** Direwolf lunge — unbound by default. */
    private static final class_304 DIREWOLF_ABILITY_KEY = new class_304(
            "key.creaturesofwesteros.direwolf_ability",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN,
            "key.categories.creaturesofwesteros"
    );

    /** Viserion tail attack — unbound by default. */
    private static final class_304 VISERION_TAIL_KEY = new class_304(
            "key.creaturesofwesteros.viserion_tail",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN,
            "key.categories.creaturesofwesteros"
    );

    /** V key by default — toggles the Viserion's ground-mode. */
    private static final class_304 GROUND_MODE_KEY = new class_304(
            "key.creaturesofwesteros.ground_mode",
            class_3675.class_307.field_1668, GLFW.GLFW_KEY_V,
            "key.categories.creaturesofwesteros"
    );

    /** Track "use was held last tick" so we send one packet per press
     *  instead of spamming the server every tick the button is down. */
    private boolean useHeldLastTick = false;

    /** Same idea for the melee click edge detector — one packet per press. */
    private boolean attackHeldLastTick = false;

    /** Track whether we were riding a Wyvern last tick, so the use-key edge
     *  detector can be armed when the player mounts. */
    private boolean wasOnWyvernLastTick = false;

    /** Track whether we were riding a Viserion last tick — same purpose as the
     *  Wyvern flag above but for the dragon. */
    private boolean wasOnViserionLastTick = false;

    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(ViserionFireballModel.LAYER, ViserionFireballModel::getTexturedModelData);
        EntityModelLayerRegistry.registerModelLayer(DirewolfModel.LAYER, DirewolfModel::getTexturedModelData);

        EntityRendererRegistry.register(ModEntities.DRAGON, DragonRenderer::new);

        EntityRendererRegistry.register(ModEntities.VISERION, ViserionRenderer::new);
        EntityRendererRegistry.register(ModEntities.VISERION_PART, ViserionPartRenderer::new);
        EntityRendererRegistry.register(ModEntities.VISERION_FIREBALL, ViserionFireballRenderer::new);
        EntityRendererRegistry.register(ModEntities.VISERION_FIRE_ZONE, ViserionFireZoneRenderer::new);

        EntityRendererRegistry.register(ModEntities.DIREWOLF, DirewolfRenderer::new);

        EntityRendererRegistry.register(ModEntities.WYVERN, WyvernRenderer::new);

        // Registering the bindings puts them in the controls menu; the tick handler reads the same
        // static instances. GLFW_KEY_UNKNOWN leaves a binding unset until the player assigns it.
        KeyBindingHelper.registerKeyBinding(DIREWOLF_ABILITY_KEY);
        KeyBindingHelper.registerKeyBinding(GROUND_MODE_KEY);
        KeyBindingHelper.registerKeyBinding(VISERION_TAIL_KEY);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing is read or sent until the local player exists, so the flags below keep their
            // values from the last in-world tick.
            if (client.field_1724 == null) return;

            // Attack-key edge detector — one packet per click.
            boolean attackPressed = client.field_1690.field_1886.method_1434();
            // Computed once per tick, before any mount branch, so the Viserion and Direwolf
            // branches see the same single-tick press edge.
            boolean attackJustPressed = attackPressed && !attackHeldLastTick;
            // Updated every tick whatever the mount, so a click held across mounting still counts
            // as held and does not fire a second packet.
            attackHeldLastTick = attackPressed;
            // These three keys and jump have no held-last-tick flag; each is read here every tick
            // and shared by the branches below.
            boolean groundModePressed = GROUND_MODE_KEY.method_1436();
            boolean tailPressed = VISERION_TAIL_KEY.method_1436();
            boolean abilityPressed = DIREWOLF_ABILITY_KEY.method_1436();
            boolean jumpPressed = client.field_1690.field_1903.method_1436();

            // Use key: Viserion Dracarys or Wyvern blast, one packet per press,
            // depending on which entity the player is riding.
            boolean usePressed = client.field_1690.field_1904.method_1434();
            boolean onViserionNow = client.field_1724.method_5854() instanceof ViserionEntity;
            if (onViserionNow) {
                // Mounted edge guard — without this, mounting a Viserion while the
                // use key is still held instantly trips the press-edge detector
                // below and fires Dracarys on mount-in.
                if (!wasOnViserionLastTick) {
                    useHeldLastTick = usePressed;
                }
                // Fires only on the tick the use key goes from released to pressed; holding it
                // sends nothing more.
                if (usePressed && !useHeldLastTick) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.VISERION_DRACARYS_CHANNEL, PacketByteBufs.empty());
                }
                useHeldLastTick = usePressed;
                // Attack key: melee.
                if (attackJustPressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.VISERION_MELEE_CHANNEL, PacketByteBufs.empty());
                }
                // Ground-mode key: toggle ground-mode.
                if (groundModePressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.VISERION_GROUND_MODE_CHANNEL, PacketByteBufs.empty());
                }
                // Tail key: tail attack.
                if (tailPressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.VISERION_TAIL_CHANNEL, PacketByteBufs.empty());
                }
            } else if (client.field_1724.method_5854() instanceof WyvernEntity) {
                // Same edge-arming guard as the Viserion branch above — mounting a
                // Wyvern with use held from earlier shouldn't instantly fire a blast.
                if (!wasOnWyvernLastTick) {
                    useHeldLastTick = usePressed;
                }
                if (usePressed && !useHeldLastTick) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.WYVERN_BLAST_CHANNEL, PacketByteBufs.empty());
                }
                useHeldLastTick = usePressed;
            } else {
                // Off both mounts the flag is cleared; on the next mount the arming step
                // overwrites it with the current key state anyway.
                useHeldLastTick = false;
            }

            // Record mount transitions so the next tick's mounted/press edge guard
            // (above) can arm itself off whatever's already held when the player
            // sits down.
            wasOnWyvernLastTick = client.field_1724.method_5854() instanceof WyvernEntity;
            wasOnViserionLastTick = onViserionNow;

            // Direwolf-mount handling — bite + lunge + jump.
            class_1297 vehicle = client.field_1724.method_5854();
            // The Direwolf branch is separate from the Viserion/Wyvern chain; a vehicle is only
            // ever one of these types, so at most one set of packets is sent. Riding a wolf whose
            // method_5642 is not the local player sends nothing.
            if (vehicle instanceof DirewolfEntity wolf && wolf.method_5642() == client.field_1724) {
                // One-shot actions — holding the key shouldn't spam the server each tick.
                if (attackJustPressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.DIREWOLF_BITE_CHANNEL, PacketByteBufs.empty());
                }
                // Lunge and jump go out whenever method_1436 reports true, with no held-last-tick
                // check like the use and attack keys have.
                if (abilityPressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.DIREWOLF_LUNGE_CHANNEL, PacketByteBufs.empty());
                }
                if (jumpPressed) {
                    ClientPlayNetworking.send(CreaturesOfWesterosMod.DIREWOLF_JUMP_CHANNEL, PacketByteBufs.empty());
                }
            }
        });
    }
}
