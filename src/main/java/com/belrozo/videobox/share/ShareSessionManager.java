/*
 * Sharing state and control, reached through one instance created on the first getInstance call.
 * Every query, static or on the instance, answers false. Every notification or setter, such as
 * startShare, setScreenSharing or onShareStarted, returns without keeping state, so no order of
 * calls changes any answer.
 */
package com.belrozo.videobox.share;

public class ShareSessionManager {
    public static com.belrozo.videobox.share.ShareSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareSessionManager();
        }
        return sInstance;
    }
    /**
     * Both static checks take an activity but answer false for any activity, null included.
     */
    public static boolean canShare(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static boolean isShareAudioEnabled(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public boolean isSharing() {
        return false;
    }
    public void onConfigurationChanged(android.content.res.Configuration a0) {
    }
    public boolean isSharingScreen() {
        return false;
    }
    public void startShare(android.content.Intent a0) {
    }
    public void setCustomScreenShare(boolean a0) {
    }
    public boolean isShareActive() {
        return false;
    }
    public boolean isPresentingToRoom() {
        return false;
    }
    public void onAnnotateShutDown() {
    }
    public void onShareStopped() {
    }
    public void setScreenSharing(boolean a0) {
    }
    public void onShareStarted() {
    }
    public void onAnnotateStartedUp(us.zoom.proguard.AnnotateStartedInfo a0) {
    }
    private static ShareSessionManager sInstance;
}
