/*
 * Tells a client to add or remove a named player from one of three bypass collections kept by
 * Owleafutils. The packet carries a player name, a type word and an enabled flag. handle runs on
 * the main thread and drops the message unless a local player exists and its name matches. It then
 * picks the collection by the lower-cased type, adding the name when enabled is true and removing
 * it otherwise.
 */
package me.callerix.owleafutils.network;

import java.util.function.Supplier;

import me.callerix.owleafutils.Owleafutils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class BypassPacket {
    private final String playerName;
    private final String type; // "shift", "f1", or "f3"
    private final boolean enabled;

    public BypassPacket(String playerName, String type, boolean enabled) {
        this.playerName = playerName;
        this.type = type;
        this.enabled = enabled;
    }

    /**
     * Writes the name, then the type, then the flag, and decode reads them in that same order.
     * Reordering either method would misread the fields.
     */
    public static void encode(BypassPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.playerName);
        buf.m_130070_(msg.type);
        buf.writeBoolean(msg.enabled);
    }

    public static BypassPacket decode(FriendlyByteBuf buf) {
        return new BypassPacket(
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readBoolean()
        );
    }

    public static void handle(BypassPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Without a local player there is no name to compare, so the message is dropped.
            if (Minecraft.m_91087_().f_91074_ == null) return;
            String localName = Minecraft.m_91087_().f_91074_.m_36316_().getName();
            if (!localName.equals(msg.playerName)) return;

            // Lower-casing makes "F3" and "f3" pick the same collection. Any other type matches no
            // case and is ignored, while the packet is still marked handled.
            switch (msg.type.toLowerCase()) {
                case "shift" -> {
                    if (msg.enabled) {
                        Owleafutils.getShiftBypassPlayers().add(msg.playerName);
                    } else {
                        Owleafutils.getShiftBypassPlayers().remove(msg.playerName);
                    }
                }
                case "f1" -> {
                    if (msg.enabled) {
                        Owleafutils.getF1BypassPlayers().add(msg.playerName);
                    } else {
                        Owleafutils.getF1BypassPlayers().remove(msg.playerName);
                    }
                }
                case "f3" -> {
                    if (msg.enabled) {
                        Owleafutils.getF3BypassPlayers().add(msg.playerName);
                    } else {
                        Owleafutils.getF3BypassPlayers().remove(msg.playerName);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
