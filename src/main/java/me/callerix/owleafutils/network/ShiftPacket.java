/*
 * Sets the individual shift-blocked state for one named player, applied only on the client whose
 * local player has that name. The name and flag travel in the order encode writes them. handle
 * queues the check on the main thread and calls setClientIndividualShiftBlocked only when a local
 * player exists and the string from its m_7755_ equals the packet name.
 */
package me.callerix.owleafutils.network;

import java.util.function.Supplier;

import me.callerix.owleafutils.Owleafutils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShiftPacket {
    private final String playerName;
    private final boolean blocked;

    public ShiftPacket(String playerName, boolean blocked) {
        this.playerName = playerName;
        this.blocked = blocked;
    }

    public static void encode(ShiftPacket packet, FriendlyByteBuf buf) {
        buf.m_130070_(packet.playerName);
        buf.writeBoolean(packet.blocked);
    }

    public static ShiftPacket decode(FriendlyByteBuf buf) {
        return new ShiftPacket(buf.m_130277_(), buf.readBoolean());
    }

    public static void handle(ShiftPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ == null) return;

            // Check if the packet is for us
            if (!packet.playerName.equals(Minecraft.m_91087_().f_91074_.m_7755_().getString())) return;

            Owleafutils.setClientIndividualShiftBlocked(packet.playerName, packet.blocked);
        });
        ctx.get().setPacketHandled(true);
    }
}
