// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile profile;

    public Player(GameProfile profile) {
        this.profile = profile;
    }

    /** The player's name. */
    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    /** The player's profile. */
    public GameProfile m_36316_() {
        return profile;
    }
}
