// Small stand-in for Brigadier, not Brigadier: keeps the command trees and runs typed input.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the trees word by word; a literal matches its own word, an argument parses it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Collection<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            node = null;
            for (ArgumentBuilder<S, ?> option : options) {
                if (option instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                    node = option;
                } else if (option instanceof RequiredArgumentBuilder<?, ?> argument) {
                    // Here the first argument child takes any word, and a failed parse throws at
                    // once; Brigadier parses all candidate children and keeps the best result.
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    node = option;
                }
                if (node != null) break;
            }
            if (node == null) throw new CommandSyntaxException("Unknown or incorrect argument: " + word);
            options = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
