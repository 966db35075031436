// Stand-in for the native meeting engine type ZmConfUICmd: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmConfUICmd<T0> {
    public java.lang.Object getCmdInfo() {
        return null;
    }
    public <T> T getData() {
        return null;
    }
}
