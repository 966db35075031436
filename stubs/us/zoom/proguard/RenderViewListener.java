// Stand-in for the native meeting engine type RenderViewListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RenderViewListener<T0, T1> {
    public void startRunning(java.lang.String a0) {
    }
    public java.lang.Object getTarget() {
        return null;
    }
    public void stopRunning(boolean a0) {
    }
    public java.lang.Object getOwner() {
        return null;
    }
    public void onMyVideoRotationChanged(int a0) {
    }
}
