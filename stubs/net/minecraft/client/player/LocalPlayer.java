// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.Player;

/** The player of this client. */
public class LocalPlayer extends Player {

    public LocalPlayer(GameProfile profile) {
        super(profile);
    }
}
