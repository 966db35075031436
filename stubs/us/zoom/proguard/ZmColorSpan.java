// Stand-in for the native meeting engine type ZmColorSpan: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmColorSpan {
    public ZmColorSpan(int a0) {
    }
    public ZmColorSpan() {
    }
}
