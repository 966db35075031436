// Stand-in for the meeting engine's active-video callback: what a video proxy does when the engine changes the active video.
package us.zoom.proguard;

public interface ActiveVideoCallback {
    void onActiveVideoChanged(us.zoom.proguard.CmdMessage a0);
    void refresh();
    void clear();
    us.zoom.proguard.CmdMessage getActiveVideo();
    void setActive(boolean a0);
    void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0);
}
