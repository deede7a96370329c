// Stand-in for the host (Brigadier), written from what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds the registered command trees and runs typed input through them. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the input word by word down the tree: each word enters the first child the source may
     * use and that parses it. The command of the last node runs with the parsed arguments.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = enter(children, word, source, arguments);
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> enter(List<ArgumentBuilder<S, ?>> children, String word, S source,
                                        Map<String, Object> arguments) throws CommandSyntaxException {
        // Children are tried in registration order and the first to parse wins; Brigadier prefers
        // a matching literal over arguments.
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.canUse(source)) continue;
            try {
                Object value = child.parse(word);
                if (child.getName() != null) arguments.put(child.getName(), value);
                return child;
            } catch (CommandSyntaxException ignored) {
                // Not this child; try the next one.
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command, at '" + word + "'");
    }
}
