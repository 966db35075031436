// Stand-in for the native meeting engine type SceneState: plain Java, state kept in memory.
package us.zoom.proguard;

public class SceneState {
    public boolean isGalleryView() {
        return false;
    }
    public boolean isSwitchSceneEnabled() {
        return false;
    }
}
