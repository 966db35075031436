/*
 * Reports every UI restriction as off: leave button, switch-camera button and title bar enabled,
 * and no no-meeting error message.
 */
package com.belrozo.videobox.confapp.meeting;

public class ConfParams {
    public boolean isLeaveButtonDisabled() {
        return false;
    }
    public boolean isSwitchCameraButtonDisabled() {
        return false;
    }
    public boolean isMbNoMeetingErrorMsg() {
        return false;
    }
    public boolean isTitleBarDisabled() {
        return false;
    }
}
