// Stand-in for the native meeting engine type ZmValueSpan: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmValueSpan {
    public int getValue() {
        return 0;
    }
}
