// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerPlayer;

/** The players online on the server, filled as they log in. */
public class PlayerList {
    public static final List<ServerPlayer> ONLINE = new CopyOnWriteArrayList<>();
}
