// Stand-in for the native meeting engine type ZmUsersEventData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmUsersEventData {
    public ZmUsersEventData(int a0, java.util.List<Long> a1) {
    }
    public ZmUsersEventData() {
    }
}
