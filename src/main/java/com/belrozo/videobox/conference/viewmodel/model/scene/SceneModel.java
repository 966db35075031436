/*
 * Owns one SceneListenerRegistry for its lifetime, handed out by getListenerRegistry. The video,
 * session and UI event callbacks have empty bodies, and isThumbnailEnabled returns false, so the
 * registry is the only state here.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class SceneModel {
    public void refreshScene() {
    }
    public void onThumbnailClicked() {
    }
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.SceneListenerRegistry listenerRegistry = new us.zoom.proguard.SceneListenerRegistry();
    public us.zoom.proguard.SceneListenerRegistry getListenerRegistry() {
        return listenerRegistry;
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
    /**
     * Takes two ints, unlike the list form of onUserUIEvents in ConfSceneModel; the body is empty.
     */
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
