// Stand-in for the native meeting engine type ActiveVideoCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActiveVideoCallback {
    public void onActiveVideoChanged(us.zoom.proguard.CmdMessage a0) {
    }
    public void refresh() {
    }
    public void clear() {
    }
    public java.lang.Object getActiveVideo() {
        return null;
    }
    public void setActive(boolean a0) {
    }
    public void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
}
