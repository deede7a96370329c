/*
 * Exercises the mod through the host's own entry points: one static bus and dispatcher loaded
 * once, commands run by a permission-2 source whose messages are captured, and key state checked
 * by setting a flag, posting the client event and reading what remains. Each test starts from
 * reset, which clears the mod's flags and bypass sets, rebuilds the online list and logs in Steve
 * as the local player and Alex as a remote one. The login test swaps the bypass packet's handler
 * and restores it for the later tests.
 */
package me.callerix.owleafutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.callerix.owleafutils.network.BypassPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod joined as the host joins it: loaded once, its handlers on the bus, commands through the
 * dispatcher, packets through the channel to the local client "Steve"; "Alex" is also online.
 */
class OwleafutilsTest {
    /**
     * Static because the mod is loaded once for the whole class, so its handlers and commands
     * carry over between tests and reset must undo whatever state a test leaves.
     */
    private static final EventBus BUS = new EventBus();
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * One list per test instance; run empties it before each command so that assertions see only
     * the latest command's output.
     */
    private final List<String> messages = new ArrayList<>();
    private ServerPlayer steve;

    @BeforeAll
    static void loadMod() {
        new Owleafutils();
        BUS.register(Owleafutils.ServerEvents.class);
        BUS.register(Owleafutils.ClientEvents.class);
        BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    /** Resets the mod's state through its own calls; the logins send the cleared flags. */
    @BeforeEach
    void reset() {
        Owleafutils.setF1Blocked(false);
        Owleafutils.setF3Blocked(false);
        Owleafutils.setShiftBlocked(false);
        Owleafutils.getF1BypassPlayers().clear();
        Owleafutils.getF3BypassPlayers().clear();
        Owleafutils.getShiftBypassPlayers().clear();
        PlayerList.ONLINE.clear();
        // The local player is set before the logins are posted, so whatever the logins send to
        // Steve is applied by a client whose own name is Steve.
        MC.f_91074_ = new LocalPlayer(new GameProfile("Steve"));
        steve = login("Steve");
        login("Alex");
    }

    private ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(new GameProfile(name));
        // A name already online is not added again, so the re-login in the login test keeps
        // reset's Steve in the list while still posting the event for a fresh player object.
        if (PlayerList.ONLINE.stream().noneMatch(p -> p.m_36316_().getName().equals(name))) PlayerList.ONLINE.add(player);
        BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private int run(String command) throws CommandSyntaxException {
        messages.clear();
        // Level 2 meets the util commands' requirement; the result is the command's own value, 1
        // on success and 0 when the mod reports an error, as the tests assert.
        return DISPATCHER.execute(command, new CommandSourceStack(2, m -> messages.add(m.getString())));
    }

    private boolean f1AfterTick(TickEvent.Phase phase) {
        // The flag is set true first, so a true result shows the mod left F1 alone and false shows
        // it cleared F1 in that tick phase.
        MC.f_91066_.f_92062_ = true;
        BUS.post(new TickEvent.ClientTickEvent(phase));
        return MC.f_91066_.f_92062_;
    }

    private boolean f3AfterTick() {
        MC.f_91066_.f_92063_ = true;
        BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        return MC.f_91066_.f_92063_;
    }

    private boolean shiftAfterInput() {
        Input input = new Input();
        // A fresh input with Shift held on each call, so no earlier clearing carries over.
        input.f_108573_ = true;
        BUS.post(new MovementInputUpdateEvent(MC.f_91074_, input));
        return input.f_108573_;
    }

    @Test
    void f1GlobalBlocksAtTickEndUnlessBypassed() throws CommandSyntaxException {
        assertEquals(1, run("util f1 global true"));
        assertEquals(List.of("[OwleafUtils] F1 bloqueado globalmente."), messages);
        // START leaves F1 alone and only END clears it.
        assertTrue(f1AfterTick(TickEvent.Phase.START));
        assertFalse(f1AfterTick(TickEvent.Phase.END));
        run("util f1 bypass Steve");
        assertTrue(f1AfterTick(TickEvent.Phase.END));
        // The second bypass call revokes, so the unblock below is shown with no bypass in place.
        run("util f1 bypass Steve");
        run("util f1 global false");
        assertEquals(List.of("[OwleafUtils] F1 desbloqueado globalmente."), messages);
        assertTrue(f1AfterTick(TickEvent.Phase.END));
    }

    @Test
    void f3GlobalBlocksAtTickEndUnlessBypassed() throws CommandSyntaxException {
        run("util f3 global true");
        assertEquals(List.of("[OwleafUtils] F3 bloqueado globalmente."), messages);
        assertFalse(f3AfterTick());
        run("util f3 bypass Steve");
        assertTrue(f3AfterTick());
        run("util f3 bypass Steve");
        run("util f3 global false");
        assertEquals(List.of("[OwleafUtils] F3 desbloqueado globalmente."), messages);
        assertTrue(f3AfterTick());
    }

    @Test
    void shiftGlobalClearsInputUnlessBypassed() throws CommandSyntaxException {
        run("util shift global true");
        assertEquals(List.of("[OwleafUtils] Shift bloqueado globalmente."), messages);
        assertFalse(shiftAfterInput());
        run("util shift bypass Steve");
        assertTrue(shiftAfterInput());
        run("util shift bypass Steve");
        run("util shift global false");
        assertEquals(List.of("[OwleafUtils] Shift desbloqueado globalmente."), messages);
        assertTrue(shiftAfterInput());
    }

    @Test
    void bypassGrantsThenRevokesAndRefusesUnknownPlayers() throws CommandSyntaxException {
        assertEquals(1, run("util f3 bypass Alex"));
        assertEquals(List.of("[OwleafUtils] Bypass concedido a Alex."), messages);
        assertEquals(Set.of("Alex"), Owleafutils.getF3BypassPlayers());
        run("util f3 bypass Alex");
        assertEquals(List.of("[OwleafUtils] Bypass revocado a Alex."), messages);
        assertTrue(Owleafutils.getF3BypassPlayers().isEmpty());

        // An unmatched name is reported as a message with result 0 instead of as the dispatcher's
        // exception.
        assertEquals(0, run("util shift bypass Nobody"));
        assertEquals(List.of("[OwleafUtils] Error al procesar los jugadores especificados."), messages);
    }

    @Test
    void bypasslistShowsEmptyOrOneLineAName() throws CommandSyntaxException {
        assertEquals(1, run("util shift bypasslist"));
        assertEquals(List.of("[OwleafUtils] No hay jugadores con bypass de Shift."), messages);
        run("util shift bypass @a");
        run("util shift bypasslist");
        assertEquals("[OwleafUtils] Jugadores con bypass de Shift:", messages.get(0));
        // @a resolves to both online players; the order of the listed names is not asserted, so
        // only the set of lines after the header is compared.
        assertEquals(Set.of("[OwleafUtils]  - Steve", "[OwleafUtils]  - Alex"), Set.copyOf(messages.subList(1, 3)));
        assertEquals(3, messages.size());
    }

    @Test
    void activarTogglesTheTargetsOwnShiftBlockEvenWithBypass() throws CommandSyntaxException {
        run("util shift bypass Steve");
        run("util shift activar Steve");
        assertEquals(List.of("[OwleafUtils] Shift activado a Steve"), messages);
        // activar blocks Steve's Shift even though he holds a Shift bypass; a second call lifts
        // it.
        assertFalse(shiftAfterInput());
        run("util shift activar Steve");
        assertEquals(List.of("[OwleafUtils] Shift desactivado a Steve"), messages);
        assertTrue(shiftAfterInput());

        run("util shift activar Alex");
        // Alex's server-side status is set, but the local client, being Steve, keeps no individual
        // block for Alex and leaves Steve's Shift working.
        assertTrue(Owleafutils.getPlayerShiftStatus("Alex"));
        assertFalse(Owleafutils.isClientIndividualShiftBlocked("Alex"));
        assertTrue(shiftAfterInput());
    }

    @Test
    void loginSendsGlobalFlagsAndOwnBypassesAndResetsIndividualShift() throws CommandSyntaxException {
        Owleafutils.setF1Blocked(true);
        Owleafutils.setF3Blocked(true);
        run("util shift activar Steve");
        run("util f3 bypass Steve");
        run("util shift bypass Alex");
        // A restarted client knows no bypass, so record what the login hands it.
        List<String> bypasses = new ArrayList<>();
        // Re-registering index 4 replaces the handler with one that re-encodes each packet and
        // reads back the name, key and flag in encode's order; the finally block puts
        // BypassPacket::handle back so later tests still apply packets.
        Owleafutils.NETWORK.registerMessage(4, BypassPacket.class, BypassPacket::encode, BypassPacket::decode, (msg, ctx) -> {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            BypassPacket.encode(msg, buf);
            bypasses.add(buf.m_130277_() + " " + buf.m_130277_() + " " + buf.readBoolean());
        });
        try {
            login("Steve");
        } finally {
            Owleafutils.NETWORK.registerMessage(4, BypassPacket.class, BypassPacket::encode, BypassPacket::decode, BypassPacket::handle);
        }
        // Only Steve's own f3 bypass is sent, not Alex's Shift bypass; the global flags reach the
        // client without any bypass packet, and the login clears Steve's individual Shift block.
        assertEquals(List.of("Steve f3 true"), bypasses);
        assertTrue(Owleafutils.isClientF1Blocked());
        assertTrue(Owleafutils.isClientF3Blocked());
        assertFalse(Owleafutils.getPlayerShiftStatus("Steve"));
        assertTrue(shiftAfterInput());
    }

    @Test
    void utilNeedsPermissionLevelTwo() {
        CommandSourceStack player = new CommandSourceStack(0, m -> messages.add(m.getString()));
        // A level-0 source fails the requirement, so the dispatcher throws and F1 stays unblocked.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("util f1 global true", player));
        assertFalse(Owleafutils.isF1Blocked());
    }

    @Test
    void bypassPacketChangesOnlyTheLocalPlayersNamedSet() {
        PacketDistributor.PacketTarget toSteve = PacketDistributor.PLAYER.with(() -> steve);
        // The key matches regardless of case: F1 grants and f1 revokes.
        Owleafutils.NETWORK.send(toSteve, new BypassPacket("Steve", "F1", true));
        assertEquals(Set.of("Steve"), Owleafutils.getF1BypassPlayers());
        Owleafutils.NETWORK.send(toSteve, new BypassPacket("Steve", "f1", false));
        assertTrue(Owleafutils.getF1BypassPlayers().isEmpty());

        Owleafutils.NETWORK.send(toSteve, new BypassPacket("Alex", "shift", true));
        // A packet naming another player, or an unknown key such as f2, changes no set.
        Owleafutils.NETWORK.send(toSteve, new BypassPacket("Steve", "f2", true));
        assertTrue(Owleafutils.getShiftBypassPlayers().isEmpty());
        assertTrue(Owleafutils.getF1BypassPlayers().isEmpty());
        assertTrue(Owleafutils.getF3BypassPlayers().isEmpty());
    }
}
