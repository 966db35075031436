// Stand-in for the native meeting engine type ZmConfUICmd: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmConfUICmd<T0> {
    public java.lang.Object getCmdInfo() {
        return null;
    }
    public T getData() {
        return null;
    }
}
