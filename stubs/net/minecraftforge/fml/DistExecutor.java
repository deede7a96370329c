// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The process here is a game client. */
    private static final Dist DIST = Dist.CLIENT;

    /** Runs the code only when this process is that dist. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == DIST) toRun.get().run();
    }
}
