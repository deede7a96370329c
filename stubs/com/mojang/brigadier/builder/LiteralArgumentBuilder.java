// Stand-in for the host (Brigadier), written from what the mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A node that matches exactly its own word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object parse(String word) throws CommandSyntaxException {
        if (!literal.equals(word)) throw new CommandSyntaxException("Expected '" + literal + "'");
        return word;
    }
}
