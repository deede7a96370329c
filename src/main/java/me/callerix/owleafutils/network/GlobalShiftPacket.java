/*
 * Pushes a server-wide shift-blocked flag to the client. encode and decode move a single boolean,
 * and handle queues Owleafutils.setShiftBlocked on the main thread, running it only under the
 * client dist.
 */
package me.callerix.owleafutils.network;

import java.util.function.Supplier;

import me.callerix.owleafutils.Owleafutils;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class GlobalShiftPacket {
    private final boolean blocked;

    public GlobalShiftPacket(boolean blocked) {
        this.blocked = blocked;
    }

    public static void encode(GlobalShiftPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.blocked);
    }

    public static GlobalShiftPacket decode(FriendlyByteBuf buf) {
        return new GlobalShiftPacket(buf.readBoolean());
    }

    public static void handle(GlobalShiftPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The outer lambda is invoked only on the client dist, so the inner call never runs on a
        // dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Owleafutils.setShiftBlocked(msg.blocked);
        }));
        ctx.get().setPacketHandled(true);
    }
}
