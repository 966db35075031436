// Stand-in for the native meeting engine type RenderViewCallback: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RenderViewCallback<T0, T1> {
    public void setProxy(java.lang.Object a0) {
    }
    public void setOwner(java.lang.Object a0) {
    }
    public void detach() {
    }
}
