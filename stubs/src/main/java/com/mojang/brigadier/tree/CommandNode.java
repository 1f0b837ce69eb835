// Stand-in for Brigadier's command tree nodes (root, literal and argument in one class: type null = literal).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public void addChild(CommandNode<S> node) {
        CommandNode<S> child = children.get(node.name);
        if (child == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) child.command = node.command;
        for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
    }

    public Collection<CommandNode<S>> getRelevantNodes(StringReader input) {
        String s = input.getString();
        int end = input.getCursor();
        while (end < s.length() && s.charAt(end) != ' ') end++;
        CommandNode<S> literal = children.get(s.substring(input.getCursor(), end));
        if (literal != null && literal.type == null) return List.of(literal);
        return children.values().stream().filter(n -> n.type != null).toList();
    }

    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        // A literal skips past its name without comparing the text here, unlike Brigadier's
        // literal node, which throws an incorrect-literal syntax error on a mismatch.
        if (type == null) reader.setCursor(reader.getCursor() + name.length());
        else arguments.put(name, type.parse(reader));
    }
}
