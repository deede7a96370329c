/*
 * Wires the mod up in the order it needs: both handler classes go on one bus, the registration
 * event fills the dispatcher, and the players log in with the first also made the local client.
 * Standard input then drives the dispatcher, and the same bus carries the key events whose results
 * are printed.
 */
package me.callerix.owleafutils.example;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.callerix.owleafutils.Owleafutils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;

/**
 * Does the host's part: loads the mod as Forge would, logs the named players in, runs each line of
 * standard input as a command typed at the server console, and after each one lets the local
 * player try F1, F3 and Shift, printing what the mod left of them.
 */
public class Main {

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.out.println("usage: Main <local player> [other online players...]");
            return;
        }
        new Owleafutils();
        EventBus bus = new EventBus();
        bus.register(Owleafutils.ServerEvents.class);
        bus.register(Owleafutils.ClientEvents.class);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        bus.post(new RegisterCommandsEvent(dispatcher));

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(new GameProfile(args[0]));
        // Every name, the local one included, is added as a server player with no duplicate check,
        // so a repeated name is online twice.
        for (String name : args) {
            ServerPlayer player = new ServerPlayer(new GameProfile(name));
            PlayerList.ONLINE.add(player);
            bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
        }
        // Level 4 passes the permission check for which the util commands need level 2.
        CommandSourceStack console = new CommandSourceStack(4, message -> System.out.println(message.getString()));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            try {
                // A leading slash is dropped as in chat; a syntax error is printed and the loop
                // goes on, while any other exception ends the run.
                dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, console);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
            // F1, F3 and Shift are set before the events, so a value still true afterwards means
            // the mod kept it; END is posted because the test shows F1 is cleared only in that
            // phase.
            mc.f_91066_.f_92062_ = true;
            mc.f_91066_.f_92063_ = true;
            Input input = new Input();
            input.f_108573_ = true;
            bus.post(new MovementInputUpdateEvent(mc.f_91074_, input));
            bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            System.out.println("client " + args[0] + " presses F1, F3, Shift: F1 " + state(mc.f_91066_.f_92062_)
                    + ", F3 " + state(mc.f_91066_.f_92063_) + ", Shift " + state(input.f_108573_));
        }
    }

    private static String state(boolean kept) {
        return kept ? "works" : "blocked";
    }
}
