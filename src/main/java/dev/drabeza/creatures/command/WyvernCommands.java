/*
 * Registers the op-gated /wyvern command tree over three pieces of server state. These are a rider
 * allowlist, an immunity set of players Wyverns ignore, and the Wyvern damage record of the
 * caller's world. Each allow/disallow and immune/unimmune handler branches on the boolean its
 * state object returns. True gives a success message and result 1; false gives an error and result
 * 0. The listings turn UUIDs into names where the player lookup succeeds and return the set size.
 */
package dev.drabeza.creatures.command;

import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.drabeza.creatures.MeltedBlocksState;
import dev.drabeza.creatures.permission.WyvernAllowlist;
import dev.drabeza.creatures.permission.WyvernImmunity;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * /wyvern allow &lt;player&gt;               — let the player bond with and ride Wyverns
 * /wyvern disallow &lt;player&gt;            — revoke riding privilege
 * /wyvern allowlist                      — list currently-allowed players
 * /wyvern immune &lt;player&gt;              — Wyverns ignore this player entirely
 * /wyvern unimmune &lt;player&gt;            — remove the immune flag
 * /wyvern list                           — list currently-immune players
 * /wyvern revert                         — restore all wyvern-destroyed blocks in this dimension
 *
 * All commands gated to op level 2.
 */
public class WyvernCommands {

    /**
     * Every branch carries its own level-2 requires predicate, so a new subcommand must add one
     * too. The naming differs from /dragon: here list prints the immunity set, while allowlist
     * prints the rider allowlist.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                method_9247("wyvern")
                        .then(method_9247("immune")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(WyvernCommands::runImmune)))
                        .then(method_9247("unimmune")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(WyvernCommands::runUnimmune)))
                        .then(method_9247("list")
                                .requires(s -> s.method_9259(2))
                                .executes(WyvernCommands::runList))
                        .then(method_9247("allow")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(WyvernCommands::runAllow)))
                        .then(method_9247("disallow")
                                .requires(s -> s.method_9259(2))
                                .then(method_9244("player", class_2186.method_9305())
                                        .executes(WyvernCommands::runDisallow)))
                        .then(method_9247("allowlist")
                                .requires(s -> s.method_9259(2))
                                .executes(WyvernCommands::runAllowlist))
                        .then(method_9247("revert")
                                .requires(s -> s.method_9259(2))
                                .executes(WyvernCommands::runRevert))
        );
    }

    /**
     * Reads the damage record through getWyvernState, a separate accessor from the one the dragon
     * revert uses, for the source's current world only. The nothing-to-do check looks at both
     * counters. The message and the returned count, however, cover restored blocks only: 7 blocks
     * and 2 fires report and return 7.
     */
    private static int runRevert(CommandContext<class_2168> ctx) {
        class_3218 world = ctx.getSource().method_9225();
        var state = MeltedBlocksState.getWyvernState(world);
        var result = state.forceRevertAll(world);
        if (result.blocksRestored() == 0 && result.fireExtinguished() == 0) {
            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("No Wyvern damage to revert here."), false);
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Restored " + result.blocksRestored()
                        + " block(s) destroyed by Wyverns."), true);
        return result.blocksRestored();
    }

    /**
     * Adds the target's UUID to the Wyvern rider allowlist. A false return from allow is reported
     * as already allowed and yields 0 without any other change.
     */
    private static int runAllow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        WyvernAllowlist data = WyvernAllowlist.getServerState(ctx.getSource().method_9211());
        if (!data.allow(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " is already allowed to ride Wyverns."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470(target.method_5477().getString()
                        + " may now bond with and ride Wyverns."), true);
        return 1;
    }

    /**
     * Removes the UUID from the rider allowlist. A false return means it was never there, which
     * gives an error and 0.
     */
    private static int runDisallow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        WyvernAllowlist data = WyvernAllowlist.getServerState(ctx.getSource().method_9211());
        if (!data.disallow(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " wasn't on the Wyvern allowlist."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470(target.method_5477().getString()
                        + " may no longer bond with Wyverns."), true);
        return 1;
    }

    /**
     * Lists the rider allowlist one line per UUID, with the same name fallback as runList. It
     * returns the set size, or 0 with a note when the set is empty.
     */
    private static int runAllowlist(CommandContext<class_2168> ctx) {
        WyvernAllowlist data = WyvernAllowlist.getServerState(ctx.getSource().method_9211());
        Set<UUID> allowed = data.all();
        if (allowed.isEmpty()) {
            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("No players are allowed to ride Wyverns."), false);
            return 0;
        }
        for (UUID id : allowed) {
            class_3222 player = ctx.getSource().method_9211().method_3760().method_14602(id);
            // Falls back to the raw UUID string whenever the player-list lookup returns null. The
            // name is held in a local so the feedback lambda captures an effectively final value.
            String name = player != null ? player.method_5477().getString() : id.toString();
            ctx.getSource().method_9226(() -> class_2561.method_43470("- " + name), false);
        }
        return allowed.size();
    }

    /**
     * Records immunity by UUID, so the flag stays with the player through name changes. A false
     * return from grant means the player was already immune and yields 0.
     */
    private static int runImmune(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        WyvernImmunity data = WyvernImmunity.getServerState(ctx.getSource().method_9211());
        if (!data.grant(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " is already immune to Wyverns."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470("Wyverns will now ignore " + target.method_5477().getString() + " entirely."), true);
        return 1;
    }

    /**
     * Clears the immunity flag. A false return from revoke means there was nothing to clear, so an
     * error is sent and 0 returned.
     */
    private static int runUnimmune(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = class_2186.method_9315(ctx, "player");
        WyvernImmunity data = WyvernImmunity.getServerState(ctx.getSource().method_9211());
        if (!data.revoke(target.method_5667())) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_5477().getString() + " wasn't immune to Wyverns."));
            return 0;
        }
        ctx.getSource().method_9226(
                () -> class_2561.method_43470(target.method_5477().getString()
                        + " can be targeted by Wyverns again."), true);
        return 1;
    }

    /**
     * Lists the immunity set, not the allowlist, one line per UUID. It returns the number of
     * entries, or 0 with a note when the set is empty.
     */
    private static int runList(CommandContext<class_2168> ctx) {
        WyvernImmunity data = WyvernImmunity.getServerState(ctx.getSource().method_9211());
        Set<UUID> immune = data.all();
        if (immune.isEmpty()) {
            ctx.getSource().method_9226(
                    () -> class_2561.method_43470("No players are immune to Wyverns."), false);
            return 0;
        }
        for (UUID id : immune) {
            class_3222 player = ctx.getSource().method_9211().method_3760().method_14602(id);
            String name = player != null ? player.method_5477().getString() : id.toString();
            ctx.getSource().method_9226(() -> class_2561.method_43470("- " + name), false);
        }
        return immune.size();
    }
}
