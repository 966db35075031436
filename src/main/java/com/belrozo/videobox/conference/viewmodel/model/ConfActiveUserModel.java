/*
 * Active-user and camera queries that answer zero or false, with refresh, orientation and status
 * callbacks that do nothing and keep no state.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfActiveUserModel {
    /**
     * Always zero, whatever the meeting state.
     */
    public long getActiveUserId() {
        return 0;
    }
    public boolean isFeccActive() {
        return false;
    }
    public void refresh() {
    }
    public boolean isStopButtonNeeded() {
        return false;
    }
    /**
     * Both switch-camera checks answer false, so the two always agree.
     */
    public boolean canSwitchCamera() {
        return false;
    }
    public boolean isVideoOn() {
        return false;
    }
    public boolean isSwitchCameraAvailable() {
        return false;
    }
    public void onDisplayChanged() {
    }
    public void onOrientationChanged(int a0) {
    }
    public void alertStartCameraFailed() {
    }
    public void onMyVideoStatusChanged() {
    }
    public void onCameraControlStatusChanged() {
    }
    public void showCannotStartVideoDialog(int a0) {
    }
}
