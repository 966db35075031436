package com.belrozo.videobox.conference.ui.container.leave;

public class ZmLeaveContainer {
    public void setInteractive(boolean a0) {
    }
    public boolean isShowing() {
        return false;
    }
    public boolean contains(float a0, float a1) {
        return false;
    }
    public java.lang.String getTag() {
        return "";
    }
    public boolean isPriority() {
        return false;
    }
    public java.lang.Object getLeaveType() {
        return null;
    }
    public void setActive(boolean a0) {
    }
    public void release() {
    }
    public void leave() {
    }
    public void onClickLeave() {
    }
    public void hideCancelButton(us.zoom.proguard.LeaveMsgInfo a0) {
    }
    public void hideLeaveMeeting() {
    }
    public void showLeaveMeetingUI(us.zoom.proguard.LeaveBottomSheetData a0) {
    }
}
