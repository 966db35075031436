// Stand-in for the native meeting engine type SceneUiState: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SceneUiState {
    public com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo getTargetSceneInfo() {
        return null;
    }
    public boolean isInDriveScene() {
        return false;
    }
}
