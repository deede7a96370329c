// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** The client of this process. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, or null before one has joined a world. */
    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();

    /** The instance. */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
