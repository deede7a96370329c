// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** A channel of messages, each type under the index it was registered with. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Integer> indexes = new HashMap<>();
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {

        void handle(FriendlyByteBuf buf) {
            NetworkEvent.Context context = new NetworkEvent.Context();
            handler.accept(decoder.apply(buf), () -> context);
        }
    }

    public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        while (messages.size() <= index) messages.add(null);
        messages.set(index, new Message<>(encoder, decoder, handler));
        indexes.put(type, index);
    }

    /**
     * Writes the message's index and the message, and delivers the bytes to the targeted players
     * whose client runs in this process: the local player of the Minecraft instance.
     */
    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Integer index = indexes.get(message.getClass());
        if (index == null) throw new IllegalArgumentException("Message not registered on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(index);
        ((Message<MSG>) messages.get(index)).encoder().accept(message, buf);

        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // With no local client player nothing is delivered and nothing is raised, where Forge
        // would still send to remote targets.
        if (local == null) return;
        String localName = local.m_36316_().getName();
        if (target.players().stream().noneMatch(p -> p.m_36316_().getName().equals(localName))) return;
        messages.get(buf.readUnsignedByte()).handle(buf);
    }
}
