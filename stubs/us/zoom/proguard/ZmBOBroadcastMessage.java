// Stand-in for the native meeting engine type ZmBOBroadcastMessage: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmBOBroadcastMessage {
    public ZmBOBroadcastMessage(java.lang.String a0, long a1) {
    }
    public ZmBOBroadcastMessage() {
    }
}
