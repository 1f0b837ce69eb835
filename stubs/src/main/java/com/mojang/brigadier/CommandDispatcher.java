// Stand-in for Brigadier's CommandDispatcher: the command tree, parsing by it and running the command found.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses by the tree; a RuntimeException of a node's requirement is not caught (as real Brigadier). */
    public ParseResults<S> parse(String input, S source) {
        return parseNodes(root, new StringReader(input), source, new ParseResults<>(source));
    }

    /**
     * This stub follows no redirects or forks, unlike Brigadier, whose execute runs them.
     */
    public int execute(ParseResults<S> p) throws CommandSyntaxException {
        if (p.reader.canRead()) {
            if (p.errors.size() == 1) throw p.errors.get(0);
            throw (p.parsedAny ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()
                    : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()).createWithContext(p.reader);
        }
        if (p.command == null) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(p.reader);
        return p.command.run(new CommandContext<>(p.source, p.arguments));
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader in, S source, ParseResults<S> soFar) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(in)) {
            if (!child.canUse(source)) continue;
            ParseResults<S> context = soFar.copy();
            StringReader reader = new StringReader(in);
            try {
                // A RuntimeException thrown by an argument type escapes this stub, whereas
                // Brigadier turns it into a dispatcherParseException syntax error for that child.
                child.parse(reader, context.arguments);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            context.command = child.getCommand();
            context.parsedAny = true;
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, source, context));
            } else {
                context.reader = reader;
                potentials.add(context);
            }
        }
        if (!potentials.isEmpty()) {
            potentials.sort((a, b) -> a.reader.canRead() != b.reader.canRead() ? (a.reader.canRead() ? 1 : -1)
                    : a.errors.isEmpty() != b.errors.isEmpty() ? (a.errors.isEmpty() ? -1 : 1) : 0);
            return potentials.get(0);
        }
        soFar.reader = in;
        soFar.errors = errors;
        return soFar;
    }
}
