/*
 * Keeps the meeting screen's scene state in a SceneState created with the view model. That state
 * holds the scene UI info and the toolbar lock. The three ZmSceneUIInfo writers store into that
 * one object, so every read and every immersive or active-speaker check reflects whichever writer
 * ran last. Layout numbers live in public fields that callers assign directly. The only field a
 * method here writes is the pager page, through onPageChanged.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class SceneViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Unlike switchScene, this overload leaves sceneState untouched and returns null.
     */
    public java.lang.Object updateScene(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
        return null;
    }
    /**
     * Stores the info in sceneState. The boolean overload of switchScene has an empty body and
     * stores nothing.
     */
    public void switchScene(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
        sceneState.setSceneUIInfo(a0);
    }
    public void exitImmersiveMode(boolean a0) {
    }
    public us.zoom.proguard.SceneState getSceneState() {
        return sceneState;
    }
    public void setSceneSwitchEnabled(boolean a0) {
    }
    /**
     * Writes the lock flag that isSceneFixed reads. lockToolbar makes the same call with true, and
     * only passing false here clears it.
     */
    public void setToolbarLocked(boolean a0) {
        sceneState.setToolbarLocked(a0);
    }
    public void lockToolbar() {
        sceneState.setToolbarLocked(true);
    }
    public void switchToShareScene() {
    }
    public SceneViewModel getSceneInfo() {
        return this;
    }
    public SceneViewModel getSceneManager() {
        return this;
    }
    public void setGalleryView(boolean a0) {
    }
    public void switchToGalleryView() {
    }
    public SceneViewModel getLayoutState() {
        return this;
    }
    public SceneViewModel getSceneMgr() {
        return this;
    }
    public SceneViewModel getGalleryPageHelper() {
        return this;
    }
    public SceneViewModel getGalleryPageTracker() {
        return this;
    }
    public void pinUser(long a0) {
    }
    public void updateSceneUIInfo(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
        sceneState.setSceneUIInfo(a0);
    }
    public void setSceneUIInfo(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
        sceneState.setSceneUIInfo(a0);
    }
    public void resetScene() {
    }
    /**
     * Created with the model and returned as the same instance by getSceneUiState; no other method
     * here reads or writes it.
     */
    private final us.zoom.proguard.SceneUiState sceneUiState = new us.zoom.proguard.SceneUiState();
    public us.zoom.proguard.SceneUiState getSceneUiState() {
        return sceneUiState;
    }
    public void refreshScene() {
    }
    public void onUserUIEvents() {
    }
    public void onHostChanged() {
    }
    public void switchScene(boolean a0) {
    }
    public void refreshOnResume() {
    }
    public void onAttendeeVideoModeChanged() {
    }
    public void onRecvVideoPrivilegeChanged() {
    }
    public void onAudioSourceTypeChanged() {
    }
    public void onNetworkStateChanged() {
    }
    public void onToolbarVisibilityChanged() {
    }
    public void refreshAvatarPermission() {
    }
    public us.zoom.proguard.CmdMessage getInstTypeInfo() {
        return null;
    }
    public SceneViewModel getCallMeInfo() {
        return this;
    }
    public void onEnterConfView() {
    }
    public void onSilentModeChanged() {
    }
    public void switchToDefaultScene(boolean a0) {
    }
    public void updateScene() {
    }
    public void refreshVideoScene() {
    }
    public void onVideoStatusChanged() {
    }
    public java.lang.Object getViewModel(androidx.fragment.app.FragmentActivity a0, java.lang.String a1) {
        return null;
    }

    // The scene shown on the meeting screen; the getters above hand out this model as its scene info,
    // manager, layout and gallery pages.
    private final us.zoom.proguard.SceneState sceneState = new us.zoom.proguard.SceneState();
    /**
     * Public and assigned by callers; isShareCameraMode returns it unchanged, false until set.
     */
    public boolean shareCameraMode;
    public boolean callMe;
    /**
     * layoutMode, toolbarHeight and topPanelHeight start at 0 and change only by direct
     * assignment; their getters return them as stored.
     */
    public int layoutMode;
    public int toolbarHeight;
    public int topPanelHeight;
    /**
     * Pager page index stored by onPageChanged, 0 before the first change.
     */
    public int currentPage;

    public com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo getCurrentSceneUIInfo() {
        return sceneState.getSceneUIInfo();
    }
    public com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo getSceneUIInfo() {
        return sceneState.getSceneUIInfo();
    }
    public boolean isImmersiveMode() {
        // With no scene info stored yet, the screen counts as not immersive.
        return getSceneUIInfo() != null && getSceneUIInfo().isImmerseScene();
    }
    public boolean isShareCameraMode() {
        return shareCameraMode;
    }
    // The scene is fixed in picture-in-picture and while the toolbar is locked.
    public boolean isSceneFixed(boolean inPip) {
        return inPip || sceneState.isToolbarLocked();
    }
    public boolean isAllowed() {
        return sceneState.isIconAllowed();
    }
    public boolean isInActiveSpeakerView() {
        // This default is the opposite of isImmersiveMode: before any scene info is stored, this
        // returns true and isImmersiveMode returns false.
        return getSceneUIInfo() == null || getSceneUIInfo().isNormalScene();
    }
    public boolean isCallMe() {
        return callMe;
    }
    public int getMode() {
        return layoutMode;
    }
    public int getToolbarHeight() {
        return toolbarHeight;
    }
    public int getTopPanelHeight() {
        return topPanelHeight;
    }
    // Gallery pages follow the page of the main scene, so content page i is pager page i + 1.
    public int getContentPageIndex(int pageIndex) {
        // Example: pager page 3 gives content page 2, and pager page 0 gives -1.
        return pageIndex - 1;
    }
    public void onPageChanged(int contentPageIndex, int pageIndex) {
        // Only the pager index is stored; getContentPageIndex(currentPage) recomputes the content
        // index.
        currentPage = pageIndex;
    }
}
