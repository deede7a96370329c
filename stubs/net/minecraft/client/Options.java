// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.client;

public class Options {
    /** GUI hidden, toggled by F1. */
    public boolean f_92062_;
    /** Debug screen shown, toggled by F3. */
    public boolean f_92063_;
}
