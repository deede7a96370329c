/*
 * Carries one boolean that switches the client's F3-blocked setting on or off. decode reads back
 * the single flag that encode wrote. handle queues Owleafutils.setClientF3Blocked on the main
 * thread and runs it only under the client dist, leaving a dedicated server unaffected.
 */
package me.callerix.owleafutils.network;

import java.util.function.Supplier;

import me.callerix.owleafutils.Owleafutils;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class BlockF3Packet {
    private final boolean blocked;

    public BlockF3Packet(boolean blocked) {
        this.blocked = blocked;
    }

    public static void encode(BlockF3Packet packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.blocked);
    }

    public static BlockF3Packet decode(FriendlyByteBuf buf) {
        return new BlockF3Packet(buf.readBoolean());
    }

    public static void handle(BlockF3Packet packet, Supplier<NetworkEvent.Context> contextSupplier) {
        contextSupplier.get().enqueueWork(() -> 
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> 
                Owleafutils.setClientF3Blocked(packet.blocked)
            )
        );
        // Set outside the queued lambda so it takes effect even before the update runs.
        contextSupplier.get().setPacketHandled(true);
    }
}
