// Stand-in for the native meeting engine type ZmUserEventData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmUserEventData {
    public ZmUserEventData(int a0, long a1) {
    }
    public ZmUserEventData() {
    }
}
