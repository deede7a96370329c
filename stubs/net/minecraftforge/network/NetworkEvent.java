// Stand-in for the host (Forge), written from what the mod calls.
package net.minecraftforge.network;

public class NetworkEvent {

    /** What a packet handler gets along with the packet. */
    public static class Context {
        private boolean packetHandled;

        /** Runs the work on the client's main thread, which here is the thread delivering. */
        public void enqueueWork(Runnable work) {
            // Runs at once, unlike Forge, which queues it.
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
