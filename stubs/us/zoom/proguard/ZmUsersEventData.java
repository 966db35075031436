// Stand-in for the native meeting engine type ZmUsersEventData: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmUsersEventData {
    public ZmUsersEventData(int a0, java.util.List<Long> a1) {
    }
    public ZmUsersEventData() {
    }
}
