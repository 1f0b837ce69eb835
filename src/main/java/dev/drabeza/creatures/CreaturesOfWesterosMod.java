/*
 * Wires the mod into the game at startup: it registers entities, items, a Viserion singleton check
 * on entity load, chat commands and the dev bridge's start and stop with the server. It then
 * registers one packet receiver per rider-action channel and a chat filter for two spoken mount
 * commands. Every receiver and the chat filter follow the same path: read the player's vehicle,
 * require that it is the expected creature and that the player is its controlling rider, then run
 * the creature's action on the server thread. Packets or chat that fail that check do nothing
 * here.
 */
package dev.drabeza.creatures;

import dev.drabeza.creatures.command.DebugCommands;
import dev.drabeza.creatures.command.DragonCommands;
import dev.drabeza.creatures.command.WyvernCommands;
import dev.drabeza.creatures.debug.DevBridge;
import dev.drabeza.creatures.entity.DirewolfEntity;
import dev.drabeza.creatures.entity.ModEntities;
import dev.drabeza.creatures.entity.ViserionEntity;
import dev.drabeza.creatures.entity.WyvernEntity;
import dev.drabeza.creatures.item.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreaturesOfWesterosMod implements ModInitializer {
	public static final String MOD_ID = "creaturesofwesteros";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Each channel id below is built from MOD_ID plus a path and is matched by exactly one
	 * receiver in onInitialize, so a packet sent on any other id never reaches these handlers.
	 */
	public static final class_2960 DIREWOLF_BITE_CHANNEL = class_2960.method_43902(MOD_ID, "direwolf_bite");
	public static final class_2960 DIREWOLF_LUNGE_CHANNEL = class_2960.method_43902(MOD_ID, "direwolf_lunge");
	public static final class_2960 DIREWOLF_JUMP_CHANNEL = class_2960.method_43902(MOD_ID, "direwolf_jump");
	public static final class_2960 VISERION_DRACARYS_CHANNEL = class_2960.method_43902(MOD_ID, "viserion_dracarys");
	public static final class_2960 VISERION_MELEE_CHANNEL = class_2960.method_43902(MOD_ID, "viserion_melee");
	public static final class_2960 VISERION_TAIL_CHANNEL = class_2960.method_43902(MOD_ID, "viserion_tail");
	public static final class_2960 VISERION_GROUND_MODE_CHANNEL = class_2960.method_43902(MOD_ID, "viserion_ground_mode");
	public static final class_2960 WYVERN_BLAST_CHANNEL = class_2960.method_43902(MOD_ID, "wyvern_blast");
	/**
	 * Reach passed to findRiderTarget for each rider attack: the direwolf lunge searches 2.5 times
	 * as far as its bite (10.0 vs 4.0), and Viserion's tail reaches further than its melee (5.0 vs
	 * 3.64).
	 */
	private static final double RIDER_BITE_RANGE = 4.0;
	private static final double RIDER_LUNGE_RANGE = 10.0;
	private static final double VISERION_RIDER_MELEE_RANGE = 3.64;
	private static final double VISERION_TAIL_RANGE = 5.0;

	/**
	 * The in-game mount voice commands. Type one of these in chat while riding
	 * Viserion — the server catches it via {@link ServerMessageEvents#ALLOW_CHAT_MESSAGE},
	 * cancels the message, and runs the command on the server thread.
	 */
	private static final String VISERION_RISE_COMMAND = "SOVES";
	/**
	 * Both words are compared after trimming and ignoring case, so " dracarys " matches but
	 * "dracarys now" is sent to chat as normal text.
	 */
	private static final String VISERION_DRACARYS_COMMAND = "DRACARYS";

	@Override
	public void onInitialize() {
		LOGGER.info("Creatures of Westeros initializing");

		// Register entities
		ModEntities.registerModEntities();

		// Register items
		ModItems.registerModItems();

        // Keep only a single Viserion as entities load.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> ViserionEntity.enforceSingleton(entity));

        // Dragon and wyvern commands register everywhere; debug commands only in a
        // development environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Dragon and wyvern commands are registered on every registration event, whatever the
            // environment value.
            DragonCommands.register(dispatcher);
            WyvernCommands.register(dispatcher);
            // Checked each time the callback runs, so the debug commands exist only where the
            // loader reports a development environment.
            if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
                DebugCommands.register(dispatcher);
            }
        });

        // Start the dev bridge with the server and stop it when the server stops.
        ServerLifecycleEvents.SERVER_STARTED.register(DevBridge::start);
        // Stopping the bridge on SERVER_STOPPING, rather than after shutdown, ends it while the
        // server instance still exists.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> DevBridge.stop());

        // The payload buffer is never read; the channel id alone chooses the action. The work is
        // wrapped in server.execute so that entity state is only changed on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(DIREWOLF_BITE_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    // Both conditions are needed: a player riding something else, or a passenger
                    // who is not the controlling rider, cannot trigger the bite.
                    if (vehicle instanceof DirewolfEntity direwolf && direwolf.method_5642() == player) {
                        // Whatever findRiderTarget returns is passed on unchecked, so
                        // performRiderBite must handle the case where no target is found.
                        class_1309 target = direwolf.findRiderTarget(RIDER_BITE_RANGE);
                        direwolf.performRiderBite(target);
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(DIREWOLF_LUNGE_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof DirewolfEntity direwolf && direwolf.method_5642() == player) {
                        // The same lookup as the bite, but with the wider 10.0 reach.
                        class_1309 target = direwolf.findRiderTarget(RIDER_LUNGE_RANGE);
                        direwolf.performRiderLunge(target);
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(DIREWOLF_JUMP_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof DirewolfEntity direwolf && direwolf.method_5642() == player) {
                        // The jump is the one direwolf action that takes no target, so it skips
                        // the lookup.
                        direwolf.performRiderJump();
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(VISERION_MELEE_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof ViserionEntity viserion && viserion.method_5642() == player) {
                        // At 3.64 this is the shortest reach of any rider attack in this file.
                        class_1309 target = viserion.findRiderTarget(VISERION_RIDER_MELEE_RANGE);
                        viserion.performRiderMelee(target);
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(VISERION_TAIL_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof ViserionEntity viserion && viserion.method_5642() == player) {
                        class_1309 target = viserion.findRiderTarget(VISERION_TAIL_RANGE);
                        viserion.performRiderTailAttack(target);
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(VISERION_GROUND_MODE_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof ViserionEntity viserion && viserion.method_5642() == player) {
                        // Each accepted packet calls toggleGroundMode exactly once, so two packets
                        // in a row return the mode to where it started.
                        viserion.toggleGroundMode();
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(VISERION_DRACARYS_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof ViserionEntity viserion && viserion.method_5642() == player) {
                        // The packet path calls fireDracarysNow, while the chat word below calls
                        // dracarysOnCommand, so the two ways of saying Dracarys reach different
                        // methods.
                        viserion.fireDracarysNow();
                    }
                }));

        ServerPlayNetworking.registerGlobalReceiver(WYVERN_BLAST_CHANNEL, (server, player, handler, buf, responseSender) ->
                server.execute(() -> {
                    class_1297 vehicle = player.method_5854();
                    if (vehicle instanceof WyvernEntity wyvern && wyvern.method_5642() == player) {
                        wyvern.blastOnCommand();
                    }
                }));

        // Mount voice commands — "SOVES" (rise) and "DRACARYS". Intercept them in chat
        // while the sender controls the Viserion they ride: cancel the message and run
        // the action on the server thread. Anything else chats normally.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            // Returning false from this callback drops the message before it is broadcast, and
            // returning true lets it through unchanged.
            class_1297 vehicle = sender.method_5854();
            if (vehicle instanceof ViserionEntity viserion && viserion.method_5642() == sender) {
                // Trimming and then calling equalsIgnoreCase let "  Soves" match while any extra
                // word makes it ordinary chat.
                String text = message.method_44862().trim();
                if (text.equalsIgnoreCase(VISERION_RISE_COMMAND)) {
                    // execute only queues riseOnCommand, so this callback returns false before the
                    // rise actually runs on the server thread.
                    sender.method_5682().execute(viserion::riseOnCommand);
                    return false; // private command — do not broadcast it to chat
                }
                if (text.equalsIgnoreCase(VISERION_DRACARYS_COMMAND)) {
                    sender.method_5682().execute(viserion::dracarysOnCommand);
                    return false; // private command — do not broadcast it to chat
                }
            }
            // Players not controlling a Viserion, and any other text, fall through to here and
            // chat normally.
            return true;
        });
	}
}
