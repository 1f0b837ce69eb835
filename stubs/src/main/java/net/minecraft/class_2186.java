// Stand-in for Minecraft's EntityArgumentType (command.argument.EntityArgumentType): a player name, a UUID, @s or @p, resolved when the command runs.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_2186 implements ArgumentType<class_2186.Selector> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));
    private static final DynamicCommandExceptionType UNKNOWN_SELECTOR = new DynamicCommandExceptionType(s -> new LiteralMessage("Unknown selector type '" + s + "'"));
    private static final SimpleCommandExceptionType NO_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
    private static final SimpleCommandExceptionType NO_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    public static class_2186 method_9305() {
        return new class_2186();
    }

    /**
     * Gives the same object as method_9305, so a selector is not held to players until method_9315
     * runs, where the real argument already refuses non-player selectors at parse.
     */
    public static class_2186 method_9309() {
        return new class_2186();
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String text = reader.getString().substring(start, reader.getCursor());
        // Only @s and @p are known; @a, @e and @r, which the real argument accepts, fail here, and
        // bracketed filters are never read.
        if (text.startsWith("@")) {
            if (text.equals("@s") || text.equals("@p")) return new Selector(text, null);
            reader.setCursor(start);
            throw UNKNOWN_SELECTOR.createWithContext(reader, text);
        }
        try {
            return new Selector(null, UUID.fromString(text));
        } catch (IllegalArgumentException e) {
            if (text.isEmpty() || text.length() > 16) {
                reader.setCursor(start);
                throw INVALID.createWithContext(reader);
            }
            return new Selector(text, null);
        }
    }

    /**
     * No permission check is made; the real argument refuses selectors from sources below level 2.
     */
    public static class_1297 method_9313(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_1297 entity = context.getArgument(name, Selector.class).find(context.getSource(), false);
        if (entity == null) throw NO_ENTITY.create();
        return entity;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        if (context.getArgument(name, Selector.class).find(context.getSource(), true) instanceof class_3222 player) return player;
        throw NO_PLAYER.create();
    }

    public record Selector(String text, UUID uuid) {
        class_1297 find(class_2168 source, boolean playersOnly) {
            MinecraftServer server = source.method_9211();
            class_3324 players = server.method_3760();
            if (uuid != null) {
                if (playersOnly) return players.method_14602(uuid);
                for (class_3218 world : server.method_3738()) {
                    class_1297 e = world.method_14190(uuid);
                    if (e != null) return e;
                }
                return null;
            }
            if (text.equals("@s")) return source.method_9228();
            if (!text.equals("@p")) return players.method_14566(text);
            class_3222 nearest = null;
            double best = Double.MAX_VALUE;
            for (class_3222 p : players.method_14571()) {
                double d = p.method_19538().method_1025(source.method_9222());
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            return nearest;
        }
    }
}
