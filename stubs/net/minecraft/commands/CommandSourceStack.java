// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** Who runs a command: a permission level and where its messages go. */
public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(int permissionLevel, Consumer<Component> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** Whether the source has at least this permission level. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** Sends a success message. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Ignores broadcastToOps, which in Minecraft also informs online operators.
        output.accept(message.get());
    }

    /** Sends a failure message. */
    public void m_81352_(Component message) {
        output.accept(message);
    }
}
