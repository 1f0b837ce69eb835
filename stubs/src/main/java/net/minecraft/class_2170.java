// Stand-in for Minecraft's CommandManager (server.command.CommandManager): the dispatcher, registration and running typed commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import org.slf4j.LoggerFactory;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /**
     * Only the callback fills the dispatcher here; the real constructor registers the vanilla
     * commands before firing it.
     */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public int method_44252(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<class_2168> parsed = dispatcher.parse(command, source); // outside the try, as vanilla
        try {
            return dispatcher.execute(parsed);
        } catch (CommandSyntaxException e) {
            // Messages are plain literal text; vanilla colours them red and makes the context line
            // clickable.
            source.method_9213(class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                source.method_9213(class_2561.method_43470((i > 10 ? "..." : "") + e.getInput().substring(Math.max(0, i - 10), i)
                        + e.getInput().substring(i) + "<--[HERE]"));
            }
        } catch (Exception e) {
            LoggerFactory.getLogger("CommandManager").error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    public enum class_5364 {
        field_25421
    }
}
