// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.api.distmarker;

/** Which side a process is: a game client or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
