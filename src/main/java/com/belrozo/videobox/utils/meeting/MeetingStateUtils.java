/*
 * Static share and meeting-state checks, all with fixed answers. Each boolean query returns false
 * whatever its argument, getAnnotationSession returns null, and the three void hooks change
 * nothing. A caller branching on these always takes the not-sharing, not-allowed, not-active path.
 */
package com.belrozo.videobox.utils.meeting;

public class MeetingStateUtils {
    public static boolean shouldSkipImmersive() {
        return false;
    }
    public static boolean shouldSkipImmersiveInGR() {
        return false;
    }
    public static boolean isCompanionPanelHidden() {
        return false;
    }
    public static boolean canRemoteControl(boolean a0) {
        return false;
    }
    public static boolean isWebShareAllowed() {
        return false;
    }
    public static boolean isSharing() {
        return false;
    }
    public static boolean isShareType(int a0) {
        return false;
    }
    public static boolean canShowAudioSharing() {
        return false;
    }
    public static boolean isSwitchCameraLocked() {
        return false;
    }
    public static boolean isVideoDisabled() {
        return false;
    }
    public static void onMyShareStarted(androidx.fragment.app.FragmentManager a0) {
    }
    /**
     * False for any code, so no request code is recognised as a share request through this check.
     */
    public static boolean isShareRequestCode(int a0) {
        return false;
    }
    public static void onOtherShareStarted(androidx.fragment.app.FragmentManager a0) {
    }
    public static boolean canStartShare() {
        return false;
    }
    public static boolean isShareBlocked(long a0) {
        return false;
    }
    public static boolean isSendingShare(boolean a0) {
        return false;
    }
    public static boolean isOtherSharing() {
        return false;
    }
    public static boolean isOtherDirectSharing() {
        return false;
    }
    public static void stopMyShare() {
    }
    /**
     * Null on every call, so a caller must check the result before using the session.
     */
    public static com.belrozo.videobox.conference.jni.annotation.AnnotationSession getAnnotationSession() {
        return null;
    }
    public static boolean isSharingInConf(boolean a0) {
        return false;
    }
    public static boolean isMySharing() {
        return false;
    }
    public static boolean isPresenterRequestCode(int a0) {
        return false;
    }
    public static boolean isSpeakerFollowEnabled() {
        return false;
    }
    public static boolean isMeetingActive() {
        return false;
    }
}
