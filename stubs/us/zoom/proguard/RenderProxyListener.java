// Stand-in for the native meeting engine type RenderProxyListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RenderProxyListener<T0, T1> {
    public void restart() {
    }
    public java.lang.Object getTarget() {
        return null;
    }
    public void onActiveVideoChanged(us.zoom.proguard.CmdMessage a0) {
    }
    public java.lang.Object getOwner() {
        return null;
    }
    public void refresh() {
    }
    public void clear() {
    }
    public us.zoom.proguard.CmdMessage getActiveVideo() {
        return null;
    }
    public void setActive(boolean a0) {
    }
    public void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
}
