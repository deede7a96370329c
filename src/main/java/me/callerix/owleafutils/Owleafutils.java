/*
 * Keeps the mod's shared state for blocking three controls (F1, F3 and shift) and connects it to
 * the network and to game events. On the server there are global block flags, one bypass set per
 * control and a per-player shift toggle map. Commands change these, and the send methods broadcast
 * matching packets on one channel, which is registered when the mod is constructed. On the client,
 * tick and movement-input handlers read the flags, bypass sets and individual shift map, and force
 * the matching option or input field to false. At login the current state is sent again, so a
 * joining client matches the server.
 */
package me.callerix.owleafutils;

import com.mojang.logging.LogUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.callerix.owleafutils.commands.UtilCommand;
import me.callerix.owleafutils.network.BlockF1Packet;
import me.callerix.owleafutils.network.BlockF3Packet;
import me.callerix.owleafutils.network.BypassPacket;
import me.callerix.owleafutils.network.GlobalShiftPacket;
import me.callerix.owleafutils.network.ShiftPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod(Owleafutils.MODID)
public class Owleafutils {

    public static final String MODID = "owleafutils";

    /**
     * Both acceptance predicates compare against this same string, so a peer is accepted only when
     * its channel version is exactly "1".
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Server-side global switches, changed by the commands and sent out through the send methods;
     * they start false, so nothing is blocked until a command runs.
     */
    private static boolean globalF1Blocked   = false;
    private static boolean globalF3Blocked   = false;
    private static boolean globalShiftBlocked= false;

    /**
     * Bypass sets keyed by player name; as concurrent key sets they can be iterated while another
     * thread edits them without throwing ConcurrentModificationException.
     */
    private static final Set<String> f1BypassPlayers   = ConcurrentHashMap.newKeySet();
    private static final Set<String> f3BypassPlayers   = ConcurrentHashMap.newKeySet();
    private static final Set<String> shiftBypassPlayers= ConcurrentHashMap.newKeySet();

    /**
     * Client-side copies changed through the setters below; the client tick handler checks these
     * rather than the server flags, and a missing entry in the individual map reads as false.
     */
    private static boolean clientF1Blocked   = false;
    private static boolean clientF3Blocked   = false;
    private static final Map<String, Boolean> clientIndividualShiftBlocked = new ConcurrentHashMap<>();

    /**
     * Per-player shift toggle kept on the server; a missing entry reads as not blocked, and login
     * resets the entry to false.
     */
    private static final Map<String, Boolean> playerShiftStatus = new ConcurrentHashMap<>();

    public static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next message id; each registration takes the current value and then increments it, so the
     * five packet types get ids 0 to 4 in registration order, and both sides must register in the
     * same order for the ids to match.
     */
    private static int packetId = 0;

    public Owleafutils() {
        // Registering in the constructor means the channel knows every message type before any
        // packet is sent.
        registerPackets();
        LOGGER.info("[OwleafUtils] cargado exitosamente.");
    }

    public static void setClientF1Blocked(boolean blocked)   { clientF1Blocked = blocked; }

    public static void setClientF3Blocked(boolean blocked)   { clientF3Blocked = blocked; }

    public static void setClientIndividualShiftBlocked(String player, boolean blocked) {
        clientIndividualShiftBlocked.put(player, blocked);
    }

    public static boolean isClientF1Blocked()   { return clientF1Blocked; }

    public static boolean isClientF3Blocked()   { return clientF3Blocked; }

    public static boolean isClientIndividualShiftBlocked(String player) {
        return clientIndividualShiftBlocked.getOrDefault(player, false);
    }

    /**
     * getOrDefault makes an unknown player read as false instead of null, which toggleShiftStatus
     * relies on.
     */
    public static boolean getPlayerShiftStatus(String player) {
        return playerShiftStatus.getOrDefault(player, false);
    }

    public static void registerPackets() {
        NETWORK.registerMessage(packetId++, BlockF1Packet.class,    BlockF1Packet::encode,
                BlockF1Packet::decode,       BlockF1Packet::handle);
        NETWORK.registerMessage(packetId++, BlockF3Packet.class,    BlockF3Packet::encode,
                BlockF3Packet::decode,       BlockF3Packet::handle);
        NETWORK.registerMessage(packetId++, ShiftPacket.class,      ShiftPacket::encode,
                ShiftPacket::decode,         ShiftPacket::handle);
        NETWORK.registerMessage(packetId++, GlobalShiftPacket.class,GlobalShiftPacket::encode,
                GlobalShiftPacket::decode,   GlobalShiftPacket::handle);
        NETWORK.registerMessage(packetId++, BypassPacket.class,     BypassPacket::encode,
                BypassPacket::decode,        BypassPacket::handle);
    }

    public static void sendGlobalShiftPacket(boolean blocked) {
        // PacketDistributor.ALL sends to every connected player; the F1, F3 and individual shift
        // senders below do the same, so even the per-player shift state reaches all clients.
        NETWORK.send(PacketDistributor.ALL.noArg(), new GlobalShiftPacket(blocked));
    }

    public static void sendBlockF1Packet(boolean blocked) {
        NETWORK.send(PacketDistributor.ALL.noArg(), new BlockF1Packet(blocked));
    }

    public static void sendBlockF3Packet(boolean blocked) {
        NETWORK.send(PacketDistributor.ALL.noArg(), new BlockF3Packet(blocked));
    }

    public static void sendShiftPacket(String playerName, boolean individualBlocked) {
        NETWORK.send(PacketDistributor.ALL.noArg(), new ShiftPacket(playerName, individualBlocked));
    }

    public static boolean isF1Blocked()                    { return globalF1Blocked; }

    public static void    setF1Blocked(boolean b)          { globalF1Blocked = b; }

    public static boolean hasF1Bypass(String p)            { return f1BypassPlayers.contains(p); }

    /**
     * Returns the live set, not a copy; UtilCommand edits it in place through this reference.
     */
    public static Set<String> getF1BypassPlayers()         { return f1BypassPlayers; }

    public static boolean isF3Blocked()                    { return globalF3Blocked; }

    public static void    setF3Blocked(boolean b)          { globalF3Blocked = b; }

    public static boolean hasF3Bypass(String p)            { return f3BypassPlayers.contains(p); }

    public static Set<String> getF3BypassPlayers()         { return f3BypassPlayers; }

    public static boolean isShiftBlocked()                 { return globalShiftBlocked; }

    public static void    setShiftBlocked(boolean b)       { globalShiftBlocked = b; }

    public static boolean hasShiftBypass(String p)         { return shiftBypassPlayers.contains(p); }

    public static Set<String> getShiftBypassPlayers()      { return shiftBypassPlayers; }

    /**
     * Example: a player with no entry reads false, so the first call stores true and a second call
     * stores false. The read and the write are separate steps, not one atomic update.
     */
    public static void toggleShiftStatus(String playerName) {
        playerShiftStatus.put(playerName, !getPlayerShiftStatus(playerName));
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ServerEvents {

        @SubscribeEvent
        public static void onCommandRegister(RegisterCommandsEvent event) {
            UtilCommand.register(event.getDispatcher());
        }

        /**
         * On login, the current global state is pushed to everyone, and the player's own bypasses
         * to that player alone, so the newcomer starts in sync. The cast assumes the login entity
         * is a ServerPlayer.
         */
        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            ServerPlayer player = (ServerPlayer) event.getEntity();
            String name = player.m_7755_().getString();

            // These go to every player, not only the newcomer; existing clients just receive the
            // values they already have.
            sendBlockF1Packet(isF1Blocked());
            sendBlockF3Packet(isF3Blocked());
            sendGlobalShiftPacket(isShiftBlocked());

            // A restarted client has lost its bypass entries, so they are sent again.
            PacketDistributor.PacketTarget self = PacketDistributor.PLAYER.with(() -> player);
            if (hasF1Bypass(name)) NETWORK.send(self, new BypassPacket(name, "f1", true));
            if (hasF3Bypass(name)) NETWORK.send(self, new BypassPacket(name, "f3", true));
            if (hasShiftBypass(name)) NETWORK.send(self, new BypassPacket(name, "shift", true));

            // Login always clears the player's individual shift block, on the server and through
            // the broadcast on every client, so that block does not carry over to a new session.
            playerShiftStatus.put(name, false);
            sendShiftPacket(name, false);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Tick events fire in a START and an END phase; handling only END applies the override
            // once per tick, after the tick has run.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();
            // There is no local player on menus or before joining a world, so there is no name to
            // check.
            if (mc.f_91074_ == null) return;

            String name = mc.f_91074_.m_7755_().getString();

            // Clearing the field again on every tick undoes any toggle made since the previous
            // tick; a player whose name is in the bypass set is left alone.
            if (isClientF1Blocked() && !hasF1Bypass(name)) {
                mc.f_91066_.f_92062_ = false;
            }
            if (isClientF3Blocked() && !hasF3Bypass(name)) {
                mc.f_91066_.f_92063_ = false;
            }
        }

        @SubscribeEvent
        public static void onInputUpdate(MovementInputUpdateEvent event) {
            // The pattern match both filters and casts, so input events for any other entity are
            // ignored.
            if (!(event.getEntity() instanceof LocalPlayer player)) return;
            String name = player.m_7755_().getString();

            // The two checks are independent: the global block respects the shift bypass, while an
            // individual block applies even to a player on the bypass list.
            if (isShiftBlocked() && !hasShiftBypass(name)) {
                event.getInput().f_108573_ = false;
            }
            if (isClientIndividualShiftBlocked(name)) {
                event.getInput().f_108573_ = false;
            }
        }
    }
}
