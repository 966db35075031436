// Stand-in for the native meeting engine type SceneState: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SceneState {
    public boolean isGalleryView() {
        return false;
    }
    public boolean isSwitchSceneEnabled() {
        return false;
    }
    public boolean isToolbarLocked() {
        return false;
    }
    public boolean isIconAllowed() {
        return false;
    }
    public boolean isAllowed(boolean a0) {
        return false;
    }
    public java.lang.Object getShareState() {
        return null;
    }
    public java.lang.Object getRcState() {
        return null;
    }
    public boolean isInPresentScene() {
        return false;
    }
    public boolean isInShareScene(boolean a0) {
        return false;
    }
}
