// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

/** Says which players a packet goes to. */
public class PacketDistributor<T> {
    /** Every online player. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> List.copyOf(PlayerList.ONLINE));
    /** The one player given. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument));
    }

    /** The players a send reaches. */
    public record PacketTarget(List<ServerPlayer> players) {
    }
}
