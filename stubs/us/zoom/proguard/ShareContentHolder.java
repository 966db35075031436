// Stand-in for the native meeting engine type ShareContentHolder: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareContentHolder<T0> {
    public java.lang.Object getType() {
        return null;
    }
}
