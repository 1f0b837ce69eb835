/*
 * Registers the op-gated /dragon command tree and the handlers behind it. The handlers either edit
 * a server-wide allowlist of player UUIDs or revert dragon damage in the caller's world. Each
 * handler fetches the shared state fresh on every call rather than caching it. It then sends
 * either a feedback line or an error, and returns a count that is 0 whenever nothing changed.
 */
package dev.drabeza.creatures.command;

import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.drabeza.creatures.MeltedBlocksState;
import dev.drabeza.creatures.permission.DragonAllowlist;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * /dragon allow &lt;player&gt;     — let the player bond with dragons
 * /dragon disallow &lt;player&gt;  — revoke the bonding privilege
 * /dragon list                 — list currently-allowed players
 * /dragon revert               — restore all dragon-melted blocks and put out dragonfire in this dimension
 *
 * All commands gated to op level 2.
 */
public class DragonCommands {

    /**
     * The level-2 requires predicate sits on each literal branch rather than on the root, so any
     * subcommand added here needs its own. Otherwise it would run for any caller. The allow and
     * disallow branches run their handler only once the player argument has resolved.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                method_9247("dragon")
                        .then(method_9247("allow")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(DragonCommands::runAllow)))
                        .then(method_9247("disallow")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(DragonCommands::runDisallow)))
                        .then(method_9247("list")
                                .requires(s -> s.method_9259(2))
                                .executes(DragonCommands::runList))
                        .then(method_9247("revert")
                                .requires(s -> s.method_9259(2))
                                .executes(DragonCommands::runRevert))
        );
    }

    /**
     * Works only on the world the command source is in, so damage in other dimensions is left
     * alone. Example: 12 restored blocks and 3 extinguished fires send a message flagged true and
     * return 15. Zero of both sends a note flagged false and returns 0.
     */
    private static int runRevert(CommandContext<class_2168> ctx) {
        class_3218 world = ctx.getSource().method_9225();
        var state = MeltedBlocksState.get(world);
        var result = state.forceRevertAll(world);
        if (result.blocksRestored() == 0 && result.fireExtinguished() == 0) {
            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("No dragonfire damage to revert here."), false);
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Reverted " + result.blocksRestored()
                        + " melted block(s) and extinguished "
                        + result.fireExtinguished() + " fire(s)."), true);
        return result.blocksRestored() + result.fireExtinguished();
    }

    /**
     * Adds the target's UUID to the server's dragon allowlist. A false return from allow is
     * treated as a duplicate: it sends an error and yields 0, so scripts can tell a no-op from a
     * change.
     */
    private static int runAllow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        DragonAllowlist data = DragonAllowlist.getServerState(ctx.getSource().method_9211());
        if (!data.allow(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " is already allowed to bond with dragons."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470(target.method_5477().getString()
                        + " may now bond with dragons."), true);
        return 1;
    }

    /**
     * Mirrors runAllow. A false return from disallow means the UUID was absent, which gives an
     * error and 0 rather than a silent success.
     */
    private static int runDisallow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        DragonAllowlist data = DragonAllowlist.getServerState(ctx.getSource().method_9211());
        if (!data.disallow(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " wasn't on the dragon allowlist."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470(target.method_5477().getString()
                        + " may no longer bond with dragons."), true);
        return 1;
    }

    /**
     * Prints one line per allowed UUID and returns the set size, or 0 with a note when the set is
     * empty. Each name comes from the server's player list by UUID. When that lookup yields null,
     * the UUID string is shown instead.
     */
    private static int runList(CommandContext<class_2168> ctx) {
        DragonAllowlist data = DragonAllowlist.getServerState(ctx.getSource().method_9211());
        Set<UUID> allowed = data.all();
        if (allowed.isEmpty()) {
            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("No players are allowed to bond with dragons."), false);
            return 0;
        }
        for (UUID id : allowed) {
            class_3222 player = ctx.getSource().method_9211().method_3760().method_14602(id);
            String name = player != null ? player.method_5477().getString() : id.toString();
            // The name is kept in a per-iteration local because the feedback lambda can only
            // capture an effectively final value.
            ctx.getSource().method_9226(() -> class_2561.method_43470("- " + name), false);
        }
        return allowed.size();
    }
}
