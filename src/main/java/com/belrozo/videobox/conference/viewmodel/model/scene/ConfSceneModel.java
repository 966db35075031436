/*
 * Conference scene model for remote-control input, click handling and scene refresh, owning one
 * ProxyUiModel for its lifetime. Every handle method and every query returns false for any
 * argument. The only state that changes is the last list of user UI events.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ConfSceneModel {
    public void setRcMousePosition(float a0, float a1) {
    }
    public void sendRemoteKey(int a0) {
    }
    public void sendRemoteText(java.lang.String a0) {
    }
    public boolean isSharePipVisible() {
        return false;
    }
    public void setWaitingState(boolean a0) {
    }
    public void refreshScene() {
    }
    public void onVideoDataSizeChanged() {
    }
    public void exchangeScene(boolean a0) {
    }
    public void onViewDestroyed() {
    }
    public boolean handleDoubleClick(float a0, float a1) {
        return false;
    }
    public boolean handleClick(float a0, float a1) {
        return false;
    }
    public boolean handleLongClick(float a0, float a1) {
        return false;
    }
    public boolean handleDoubleDragging(float a0, float a1, float a2, float a3) {
        return false;
    }
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.ProxyUiModel proxyUiModel = new us.zoom.proguard.ProxyUiModel();
    public us.zoom.proguard.ProxyUiModel getProxyUiModel() {
        return proxyUiModel;
    }
    public boolean isShowThumbnail() {
        return false;
    }
    public void showWaiting(boolean a0) {
    }
    public boolean isInShareScene() {
        return false;
    }
    public void refreshShareScene() {
    }
    public void onShareActiveUserChanged() {
    }
    public void resetSceneState() {
    }
    public void refreshSceneLayout() {
    }
    public void onShareUserReceivingStatus(int a0, long a1) {
    }
    public boolean isKeyboardInputMode() {
        return false;
    }
    public void onKeyboardAction(int a0) {
    }

    // The user UI events of the last round, as the share screen hands them over.
    public java.util.List<?> lastUserUIEvents = new java.util.ArrayList<>();

    public void onUserUIEvents(java.util.List<?> events) {
        // Stored before refreshScene runs, so an override of refreshScene already sees the new
        // round.
        lastUserUIEvents = events;
        refreshScene();
    }
}
