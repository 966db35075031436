// Stand-in for the native meeting engine type AbsVideoRenderCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class AbsVideoRenderCallback<T0> {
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
    public us.zoom.proguard.CmdMessage getActiveVideoInfo() {
        return null;
    }
}
