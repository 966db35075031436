// Stand-in for the native meeting engine type ZmColorSpan: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmColorSpan {
    public ZmColorSpan(int a0) {
    }
    public ZmColorSpan() {
    }
}
