// Stand-in for the native meeting engine type BroadcastEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class BroadcastEvent {
    public BroadcastEvent(int a0, java.lang.Object a1) {
    }
    public BroadcastEvent() {
    }
}
