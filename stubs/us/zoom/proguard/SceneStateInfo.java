// Stand-in for the meeting engine type SceneStateInfo: the scene the meeting screen shows and its toolbar lock.
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

public class SceneStateInfo {
    private ZmSceneUIInfo sceneUIInfo;
    private boolean toolbarLockEnabled;
    private boolean toolbarLocked;

    public boolean isToolbarLockEnabled() {
        return toolbarLockEnabled;
    }
    public void setToolbarLockEnabled(boolean toolbarLockEnabled) {
        this.toolbarLockEnabled = toolbarLockEnabled;
    }
    public ZmSceneUIInfo getSceneUIInfo() {
        return sceneUIInfo;
    }
    public void setSceneUIInfo(ZmSceneUIInfo sceneUIInfo) {
        this.sceneUIInfo = sceneUIInfo;
    }
    public boolean isToolbarLocked() {
        return toolbarLocked;
    }
    public void setToolbarLocked(boolean toolbarLocked) {
        this.toolbarLocked = toolbarLocked;
    }
}
