// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    /**
     * A channel by name. Client and server here are one process with one version, so the version
     * check of a connection's handshake has nothing to compare.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions,
                                                 Predicate<String> serverAcceptedVersions) {
        // Ignores the version arguments, which Forge checks at login.
        return new SimpleChannel(name);
    }
}
