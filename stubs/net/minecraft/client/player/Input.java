// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.client.player;

/** The movement keys held this input update. */
public class Input {
    /** Shift held. */
    public boolean f_108573_;
}
