// Stand-in for the native meeting engine type SubscriptionProxy: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SubscriptionProxy<T0, T1> {
    public void setTarget(java.lang.Object a0) {
    }
    public void setHost(java.lang.Object a0) {
    }
    public void clear() {
    }
}
