// Stand-in for Brigadier's ParseResults: what parsing one command line against the tree found (run by CommandDispatcher.execute).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    final S source;
    final Map<String, Object> arguments = new LinkedHashMap<>();
    Command<S> command;
    boolean parsedAny;
    StringReader reader;
    List<CommandSyntaxException> errors = List.of();

    ParseResults(S source) {
        this.source = source;
    }

    ParseResults<S> copy() {
        ParseResults<S> p = new ParseResults<>(source);
        p.arguments.putAll(arguments);
        p.command = command;
        p.parsedAny = parsedAny;
        return p;
    }
}
