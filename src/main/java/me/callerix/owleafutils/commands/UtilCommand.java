/*
 * Builds the /util command tree, which lets a permitted source block F1, F3 and shift for
 * everyone, toggle per-player bypasses and toggle a per-player shift block. Each action first
 * changes the static state in Owleafutils and then sends the matching packet, so the server value
 * is already current when the packet goes out or when a player logs in. Bypass changes go only to
 * the affected player, while global and individual shift changes are broadcast to all. Every
 * branch reports back to the command source with a chat message.
 */
package me.callerix.owleafutils.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.Set;

import me.callerix.owleafutils.Owleafutils;
import me.callerix.owleafutils.network.BypassPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class UtilCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root literal, so it gates every subcommand below it.
        dispatcher.register(Commands.m_82127_("util")
                .requires(src -> src.m_6761_(2))

                .then(Commands.m_82127_("f1")
                        .then(Commands.m_82127_("bypasslist")
                                .executes(ctx -> sendBypassList(ctx, Owleafutils.getF1BypassPlayers(), "F1"))
                        )
                        .then(Commands.m_82127_("global")
                                .then(Commands.m_82127_("true").executes(ctx -> {
                                    // Server flag first, packet second: the login handler reads
                                    // this flag, so a player who joins between the two steps still
                                    // gets the new value.
                                    Owleafutils.setF1Blocked(true);
                                    Owleafutils.sendBlockF1Packet(true);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] F1 bloqueado globalmente."),
                                            false
                                    );
                                    // Brigadier treats the returned int as the command result; 1
                                    // marks success. The other global branches below follow the
                                    // same order and return value.
                                    return 1;
                                }))
                                .then(Commands.m_82127_("false").executes(ctx -> {
                                    Owleafutils.setF1Blocked(false);
                                    Owleafutils.sendBlockF1Packet(false);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] F1 desbloqueado globalmente."),
                                            false
                                    );
                                    return 1;
                                }))
                        )
                        .then(Commands.m_82127_("bypass")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> toggleBypass(ctx, Owleafutils.getF1BypassPlayers(), "f1"))
                                )
                        )
                )

                .then(Commands.m_82127_("f3")
                        .then(Commands.m_82127_("bypasslist")
                                .executes(ctx -> sendBypassList(ctx, Owleafutils.getF3BypassPlayers(), "F3"))
                        )
                        .then(Commands.m_82127_("global")
                                .then(Commands.m_82127_("true").executes(ctx -> {
                                    Owleafutils.setF3Blocked(true);
                                    Owleafutils.sendBlockF3Packet(true);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] F3 bloqueado globalmente."),
                                            false
                                    );
                                    return 1;
                                }))
                                .then(Commands.m_82127_("false").executes(ctx -> {
                                    Owleafutils.setF3Blocked(false);
                                    Owleafutils.sendBlockF3Packet(false);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] F3 desbloqueado globalmente."),
                                            false
                                    );
                                    return 1;
                                }))
                        )
                        .then(Commands.m_82127_("bypass")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> toggleBypass(ctx, Owleafutils.getF3BypassPlayers(), "f3"))
                                )
                        )
                )

                .then(Commands.m_82127_("shift")
                        .then(Commands.m_82127_("bypasslist")
                                .executes(ctx -> sendBypassList(ctx, Owleafutils.getShiftBypassPlayers(), "Shift"))
                        )
                        .then(Commands.m_82127_("bypass")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> toggleBypass(ctx, Owleafutils.getShiftBypassPlayers(), "shift"))
                                )
                        )
                        .then(Commands.m_82127_("global")
                                .then(Commands.m_82127_("true").executes(ctx -> {
                                    Owleafutils.setShiftBlocked(true);
                                    Owleafutils.sendGlobalShiftPacket(true);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] Shift bloqueado globalmente."),
                                            false
                                    );
                                    return 1;
                                }))
                                .then(Commands.m_82127_("false").executes(ctx -> {
                                    Owleafutils.setShiftBlocked(false);
                                    Owleafutils.sendGlobalShiftPacket(false);
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("[OwleafUtils] Shift desbloqueado globalmente."),
                                            false
                                    );
                                    return 1;
                                }))
                        )
                        .then(Commands.m_82127_("activar")
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> {
                                            // Unlike in toggleBypass, a CommandSyntaxException
                                            // here is not caught and passes up to the dispatcher,
                                            // which reports it to the source.
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "targets");
                                            for (ServerPlayer player : players) {
                                                String playerName = player.m_7755_().getString();
                                                // The state before toggling chooses the message.
                                                // Example: a player with no entry reads false, so
                                                // the toggle stores true, true is broadcast and the
                                                // message says "activado"; running it again stores
                                                // false and the message says "desactivado".
                                                boolean currentlyBlocked = Owleafutils.getPlayerShiftStatus(playerName);
                                                Owleafutils.toggleShiftStatus(playerName);
                                                boolean nowBlocked = Owleafutils.getPlayerShiftStatus(playerName);
                                                // Sent to all clients, because each client checks
                                                // the individual map by player name while handling
                                                // movement input.
                                                Owleafutils.sendShiftPacket(playerName, nowBlocked);
                                                String status = !currentlyBlocked ? "activado" : "desactivado";
                                                ctx.getSource().m_288197_(
                                                        () -> Component.m_237113_("[OwleafUtils] Shift " + status + " a " + playerName),
                                                        false
                                                );
                                            }
                                            // Returns 1 no matter how many players were toggled.
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }

    /**
     * Lists the names in a bypass set, one message per name. The order follows the set's iteration
     * and is not stable. An empty set produces a single message instead.
     */
    private static int sendBypassList(CommandContext<CommandSourceStack> ctx, Set<String> bypassSet, String cmdName) {
        CommandSourceStack src = ctx.getSource();
        if (bypassSet.isEmpty()) {
            src.m_288197_(() -> Component.m_237113_("[OwleafUtils] No hay jugadores con bypass de " + cmdName + "."), false);
        } else {
            src.m_288197_(() -> Component.m_237113_("[OwleafUtils] Jugadores con bypass de " + cmdName + ":"), false);
            for (String name : bypassSet) {
                // Each lambda captures its own loop variable, so every message carries the name
                // from its own iteration.
                src.m_288197_(() -> Component.m_237113_("[OwleafUtils]  - " + name), false);
            }
        }
        // Always returns 1, including for an empty set.
        return 1;
    }

    /**
     * Flips each target's membership in the given set and tells only that player, using type as
     * the control tag in the BypassPacket ("f1", "f3" or "shift" at the call sites). Returns 1
     * after all targets are handled, or 0 with an error message when the targets cannot be
     * resolved.
     */
    private static int toggleBypass(CommandContext<CommandSourceStack> ctx, Set<String> bypassSet, String type) {
        try {
            Collection<ServerPlayer> players = EntityArgument.m_91477_(ctx, "targets");
            for (ServerPlayer player : players) {
                String name = player.m_7755_().getString();
                // Declared without a value and assigned exactly once in each branch, so it stays
                // effectively final and the message lambda below can capture it.
                boolean added;
                // Example: a name already in the set is removed and reported as "revocado"; a name
                // not yet in the set is added and reported as "concedido".
                if (bypassSet.contains(name)) {
                    bypassSet.remove(name);
                    added = false;
                } else {
                    bypassSet.add(name);
                    added = true;
                }
                // The packet goes only to this player, whose client needs its own bypass entry for
                // the key-blocking checks.
                Owleafutils.NETWORK.send(PacketDistributor.PLAYER.with(() -> player), new BypassPacket(name, type, added));
                ctx.getSource().m_288197_(
                        () -> Component.m_237113_("[OwleafUtils] Bypass " + (added ? "concedido" : "revocado") + " a " + name + "."),
                        false
                );
            }
            return 1;
        } catch (CommandSyntaxException e) {
            ctx.getSource().m_81352_(Component.m_237113_("[OwleafUtils] Error al procesar los jugadores especificados."));
            return 0;
        }
    }
}
