// Stand-in for the native meeting engine type ActiveVideoCallback: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ActiveVideoCallback {
    public void onActiveVideoChanged(us.zoom.proguard.CmdMessage a0) {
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
