package com.belrozo.videobox.view.video;

public class ZmBaseThumbnailRenderView extends android.widget.FrameLayout {
    public boolean skipRenderEvents;
    public ZmBaseThumbnailRenderView(android.content.Context a0) {
        super(a0);
    }
    public ZmBaseThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmBaseThumbnailRenderView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void stopRunning() {
    }
    public void release() {
    }
    public int getConfInstType() {
        return 0;
    }
    public java.lang.String getUserId() {
        return "";
    }
    public void startRunning(int a0, long a1) {
    }
    public void setShowShare(boolean a0) {
    }
    public java.lang.String getTAG() {
        return "";
    }
    public int getTopBarVisibleHeight() {
        return 0;
    }
    public int getToolbarVisibleHeight() {
        return 0;
    }
    public void onUsersVideoOn(us.zoom.proguard.ZmUsersEventData a0) {
    }
    public void onUsersVideoOff(us.zoom.proguard.ZmUsersEventData a0) {
    }
    public void onUsersTalking(us.zoom.proguard.ZmUsersEventData a0) {
    }
    public void onUsersStopTalking(us.zoom.proguard.ZmUsersEventData a0) {
    }
    public void onActiveVideoChanged(us.zoom.proguard.ZmUserEventData a0) {
    }
    public void onUserStatusUpdated(us.zoom.proguard.ZmUserEventData a0) {
    }
    public void onUserInfoChanged(us.zoom.proguard.ZmUserEventData a0) {
    }
    public void onSwitchCamera(boolean a0) {
    }
    public void onSessionStarted() {
    }
    public void onConfStopped() {
    }
    public void onReturnToMainSession() {
    }
    public void onVideoRefresh() {
    }
    public void onVideoReset() {
    }
    public void onPTCommonEvent() {
    }
    public void onSpotlightStatusChanged() {
    }
    public void onVideoFocusModeWhitelistChanged() {
    }
    public void updateShareDataSize(int a0, long a1) {
    }
    public boolean isShareMode() {
        return false;
    }
    public void updateLayout(boolean a0, float a1, float a2) {
    }
    public java.lang.Object setEventListener(com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView.ThumbnailEventListener a0) {
        return null;
    }
    public void onUsersVideoMuted(us.zoom.proguard.ZmUsersEventData a0) {
    }
    public static class ThumbnailEventListener {
        public void onClick() {
        }
    }
    public static class OnThumbnailClickListener {
        public void onClick() {
        }
    }
}
