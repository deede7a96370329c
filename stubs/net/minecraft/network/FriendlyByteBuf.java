// Stand-in for the host (Minecraft), written from what the mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** A packet's bytes, over a netty buffer. */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public int readUnsignedByte() {
        return source.readUnsignedByte();
    }

    /** Writes a string: its length in bytes, then its UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Four-byte length here; Minecraft writes a VarInt and refuses over 32767 characters.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** Reads a string written by m_130070_. */
    public String m_130277_() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
