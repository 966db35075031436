package com.belrozo.videobox.conference.ui.container.leave;

public class ZmLeaveContainer {
    // Containers of HIGH priority are picked before LOW ones as the active leave container.
    public enum Priority { HIGH, LOW }

    private android.view.View rootView;
    private int leaveMeetingType;
    private Priority priority = Priority.LOW;
    private String tag = "";
    private int tipLayerId;
    private boolean interactive = true;

    public void init(android.view.View root, int leaveMeetingType, Priority priority, String tag, int tipLayerId) {
        this.leaveMeetingType = leaveMeetingType;
        this.tipLayerId = tipLayerId;
        attach(root, null, priority, tag);
    }
    public void attach(android.view.View root, android.view.View anchor, Priority priority, String tag) {
        this.rootView = root;
        this.priority = priority;
        this.tag = tag == null ? "" : tag;
        LeaveContainerMgr.getInstance().addContainer(this, this.tag);
    }
    public void setInteractive(boolean a0) {
        interactive = a0;
    }
    public boolean isShowing() {
        return false;
    }
    public boolean contains(float a0, float a1) {
        return false;
    }
    public java.lang.String getTag() {
        return tag;
    }
    public boolean isPriority() {
        return priority == Priority.HIGH;
    }
    public Priority getLeaveType() {
        return priority;
    }
    public void setActive(boolean a0) {
        if (a0) {
            LeaveContainerMgr.getInstance().refreshContainer(this, tag);
        }
    }
    public void release() {
        LeaveContainerMgr.getInstance().removeContainer(this, tag);
        rootView = null;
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
