package com.belrozo.videobox.conference.viewmodel.model.scene;

public class SceneModel {
    public void refreshScene() {
    }
    public void onThumbnailClicked() {
    }
    public us.zoom.proguard.SceneListenerRegistry getListenerRegistry() {
        return null;
    }
    public boolean isThumbnailEnabled() {
        return false;
    }
    public void refreshUI() {
    }
    public void onVideoStatusChanged(us.zoom.proguard.StatusChange a0) {
    }
    public void onVideoDataSizeChanged(us.zoom.proguard.StatusChange a0) {
    }
    public void onConfOneToOne() {
    }
    public void onVideoSendingStatusChanged() {
    }
    public void onConfSessionReady() {
    }
    public void onAutoStartMyVideo() {
    }
    public void onUserUIEvents(int a0, int a1) {
    }
    public void onMyVideoRotationChanged(int a0) {
    }
    public void onMyVideoStatusChanged() {
    }
    public void setAnimating(boolean a0) {
    }
    public void onMeetingInfoConfirmed() {
    }
    public void onAutoStartVideoSkipped() {
    }
}
