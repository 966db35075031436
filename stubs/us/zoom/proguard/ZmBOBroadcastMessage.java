// Stand-in for the native meeting engine type ZmBOBroadcastMessage: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmBOBroadcastMessage {
    public ZmBOBroadcastMessage(java.lang.String a0, long a1) {
    }
    public ZmBOBroadcastMessage() {
    }
}
