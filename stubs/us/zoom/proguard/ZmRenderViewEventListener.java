// Stand-in for the meeting engine type ZmRenderViewEventListener: the meeting's video events a render view follows.
package us.zoom.proguard;

public interface ZmRenderViewEventListener {
    default void onUsersVideoOn(ZmUsersEventData info) {
    }
    default void onUsersVideoOff(ZmUsersEventData info) {
    }
    default void onUsersTalking(ZmUsersEventData info) {
    }
    default void onUsersStopTalking(ZmUsersEventData info) {
    }
    default void onActiveVideoChanged(ZmUserEventData info) {
    }
    default void onUserStatusUpdated(ZmUserEventData info) {
    }
    default void onUserInfoChanged(ZmUserEventData info) {
    }
    default void onSwitchCamera(boolean isBeforeSwitch) {
    }
    default void onSessionStarted() {
    }
    default void onConfStopped() {
    }
    default void onReturnToMainSession() {
    }
    default void onVideoRefresh() {
    }
    default void onVideoReset() {
    }
    default void onPTCommonEvent() {
    }
    default void onSpotlightStatusChanged() {
    }
    default void onVideoFocusModeWhitelistChanged() {
    }
}
