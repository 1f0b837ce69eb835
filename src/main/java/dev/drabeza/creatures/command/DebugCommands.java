package dev.drabeza.creatures.command;

import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.drabeza.creatures.CreaturesOfWesterosMod;
import dev.drabeza.creatures.debug.EntityDebugDump;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;

/**
 * Debug commands for inspecting live mod state server-side. Output is logged
 * at INFO level and pushed back to the caller as a chat message so they can
 * see the result in-game or via RCON.
 *
 * <p>Gated to op level 2.
 *
 * <p>Subcommands:
 * <ul>
 * <li>{@code /creaturesofwesterosdebug entity <selector>} — server-side state
 *     dump for the matched entity.</li>
 * </ul>
 */
public class DebugCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The op-level-2 check sits on the root literal, so every subcommand under it inherits the
        // gate.
        dispatcher.register(
                method_9247("creaturesofwesterosdebug")
                        .requires(s -> s.method_9259(2))
                        .then(method_9247("entity")
                                .then(method_9244("target", class_2186.method_9309())
                                        .executes(DebugCommands::runEntity))));
    }

    private static int runEntity(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // A selector that fails to resolve throws CommandSyntaxException, which Brigadier reports
        // to the caller; nothing is logged in that case.
        class_1297 target = class_2186.method_9313(ctx, "target");
        JsonObject dump = EntityDebugDump.dump(target);
        // Gson's toString yields compact single-line JSON, which keeps the log entry on one line.
        String json = dump.toString();
        // Server log (single-line JSON)
        CreaturesOfWesterosMod.LOGGER.info("[DebugCommand] entity dump: {}", json);
        // Chat (so in-game / RCON caller sees it too)
        ctx.getSource().method_9226(() -> class_2561.method_43470(json), false);
        // Always 1, because exactly one entity is dumped.
        return 1;
    }
}
