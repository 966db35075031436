package com.belrozo.videobox.conference.viewmodel.model;

public class SceneViewModel extends androidx.lifecycle.ViewModel {
    public java.lang.Object updateScene(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
        return null;
    }
    public void switchScene(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
    }
    public void exitImmersiveMode(boolean a0) {
    }
    public us.zoom.proguard.SceneState getSceneState() {
        return null;
    }
    public void setSceneSwitchEnabled(boolean a0) {
    }
    public void setToolbarLocked(boolean a0) {
    }
    public void lockToolbar() {
    }
    public void switchToShareScene() {
    }
    public java.lang.Object getSceneInfo() {
        return null;
    }
    public java.lang.Object getSceneManager() {
        return null;
    }
    public void setGalleryView(boolean a0) {
    }
    public void switchToGalleryView() {
    }
    public java.lang.Object getLayoutState() {
        return null;
    }
    public java.lang.Object getSceneMgr() {
        return null;
    }
    public java.lang.Object getGalleryPageHelper() {
        return null;
    }
    public java.lang.Object getGalleryPageTracker() {
        return null;
    }
    public void pinUser(long a0) {
    }
    public void updateSceneUIInfo(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
    }
    public void setSceneUIInfo(com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo a0) {
    }
    public void resetScene() {
    }
    public us.zoom.proguard.SceneUiState getSceneUiState() {
        return null;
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
    public java.lang.Object getCallMeInfo() {
        return null;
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
}
