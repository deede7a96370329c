// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

/** A player as the server sees it. */
public class ServerPlayer extends Player {

    public ServerPlayer(GameProfile profile) {
        super(profile);
    }
}
