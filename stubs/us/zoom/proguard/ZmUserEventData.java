// Stand-in for the native meeting engine type ZmUserEventData: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmUserEventData {
    public ZmUserEventData(int a0, long a1) {
    }
    public ZmUserEventData() {
    }
}
