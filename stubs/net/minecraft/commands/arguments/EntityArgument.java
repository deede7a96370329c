// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/** A players argument of one word: a player's name, or @a for every online player. */
public class EntityArgument implements ArgumentType<String> {

    /** The players argument. */
    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    /** Resolves the argument against the online players. */
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> players = PlayerList.ONLINE.stream()
                .filter(p -> selector.equals("@a") || p.m_36316_().getName().equals(selector))
                .toList();
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }
}
