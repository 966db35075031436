// Stand-in for the native meeting engine type ZmValueSpan: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmValueSpan {
    public int getValue() {
        return 0;
    }
}
