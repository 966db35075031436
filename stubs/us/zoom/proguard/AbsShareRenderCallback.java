// Stand-in for the native meeting engine type AbsShareRenderCallback: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AbsShareRenderCallback<T0, T1> {
    public void startRender(us.zoom.proguard.CmdMessage a0) {
    }
    public void stopRender(boolean a0) {
    }
    public void onRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
    public void updateRender() {
    }
    public void refreshRender() {
    }
    public void resetRender() {
    }
    public long getRenderInfo() {
        return 0;
    }
    public android.graphics.Point transformTouchPoint(android.graphics.Point a0) {
        return null;
    }
    public boolean canScroll(float a0, float a1) {
        return false;
    }
    public void setProxy(java.lang.Object a0) {
    }
    public void setHost(java.lang.Object a0) {
    }
    public void detach() {
    }
}
