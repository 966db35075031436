/*
 * Keeps the state of one leave button and shows a leave panel over its root view. init stores the
 * meeting type and tip layer and attaches, which registers the container with LeaveContainerMgr
 * under its tag. onClickLeave toggles between the breakout-room and normal layouts, each wrapped
 * in the matching LeaveContainer, and showAssignHost swaps in the assign-host panel. hideLeaveUI
 * resets and removes whichever panel is up. release hides the panel, unregisters the container and
 * drops the root, after which onClickLeave and showAssignHost do nothing.
 */
package com.belrozo.videobox.conference.ui.container.leave;

public class ZmLeaveContainer {
    // Containers of HIGH priority are picked before LOW ones as the active leave container.
    public enum Priority { HIGH, LOW }

    private android.view.View rootView;
    private int leaveMeetingType;
    /**
     * Stays LOW until attach sets it; both isPriority and getLeaveType read it.
     */
    private Priority priority = Priority.LOW;
    private String tag = "";
    private int tipLayerId;
    /**
     * When false, onClickLeave opens no panel, though it still closes one that is already open.
     */
    private boolean interactive = true;
    // The leave panel shown over the root, and the panel's buttons.
    private android.view.View panelView;
    private LeaveContainer leavePanel;

    public void init(android.view.View root, int leaveMeetingType, Priority priority, String tag, int tipLayerId) {
        this.leaveMeetingType = leaveMeetingType;
        this.tipLayerId = tipLayerId;
        attach(root, null, priority, tag);
    }
    public void attach(android.view.View root, android.view.View anchor, Priority priority, String tag) {
        this.rootView = root;
        this.priority = priority;
        // A null tag is stored as an empty string, and that same tag is used to add, refresh and
        // remove this container in LeaveContainerMgr.
        this.tag = tag == null ? "" : tag;
        LeaveContainerMgr.getInstance().addContainer(this, this.tag);
    }
    public void setInteractive(boolean a0) {
        interactive = a0;
    }
    /**
     * True only while the panel has a parent, so a panel that something else removed reads as
     * hidden.
     */
    public boolean isShowing() {
        return panelView != null && panelView.getParent() != null;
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
    /**
     * Only true has an effect, which is to ask LeaveContainerMgr to refresh this container; false
     * changes nothing.
     */
    public void setActive(boolean a0) {
        if (a0) {
            LeaveContainerMgr.getInstance().refreshContainer(this, tag);
        }
    }
    public void release() {
        hideLeaveUI();
        LeaveContainerMgr.getInstance().removeContainer(this, tag);
        rootView = null;
    }
    public void leave() {
        onClickLeave();
    }
    // Shows the leave panel over the root (the breakout room's panel while in a room, else the normal one); a
    // second tap closes it.
    public void onClickLeave() {
        // isShowing only checks the panel's parent, so an assign-host panel opened by
        // showAssignHost is closed here too.
        if (isShowing()) {
            hideLeaveUI();
            return;
        }
        // The root must be a ViewGroup to hold the panel; a root cleared by release also stops
        // here.
        if (!(rootView instanceof android.view.ViewGroup) || !interactive) {
            return;
        }
        android.view.ViewGroup root = (android.view.ViewGroup) rootView;
        boolean inBo = us.zoom.proguard.AudioSessionSwitch.isInBo();
        // Inflated with attachToRoot false so the root's layout params apply, then added
        // explicitly below.
        panelView = android.view.LayoutInflater.from(root.getContext()).inflate(
                inBo ? us.zoom.videomeetings.R.layout.zm_leave_bo_panel : us.zoom.videomeetings.R.layout.zm_leave_normal_panel, root, false);
        root.addView(panelView);
        // The wrapper always matches the inflated layout, because both choices come from the
        // single isInBo() reading taken above.
        leavePanel = inBo ? new BoLeaveContainer() : new NormalLeaveContainer();
        leavePanel.init((android.view.ViewGroup) panelView);
        leavePanel.initView((android.view.ViewGroup) panelView);
        LeaveContainerMgr.getInstance().refreshContainer(this, tag);
    }
    // In place of the leave panel, the host picks who becomes host before leaving.
    public void showAssignHost() {
        if (!(rootView instanceof android.view.ViewGroup)) {
            return;
        }
        // Any panel already up is reset and removed first, so the root holds only one leave panel
        // at a time.
        hideLeaveUI();
        android.view.ViewGroup root = (android.view.ViewGroup) rootView;
        panelView = android.view.LayoutInflater.from(root.getContext()).inflate(us.zoom.videomeetings.R.layout.zm_leave_assign_host_panel, root, false);
        root.addView(panelView);
        leavePanel = new LeaveAssignHostContainer();
        leavePanel.init((android.view.ViewGroup) panelView);
        leavePanel.initView((android.view.ViewGroup) panelView);
        // Unlike onClickLeave, this panel gets updateUi right away, and LeaveContainerMgr is not
        // refreshed.
        leavePanel.updateUi();
    }
    public void hideLeaveUI() {
        // The panel resets itself (the assign-host search, pick and list) before it is dropped.
        if (leavePanel != null) {
            leavePanel.setContainerVisibility(android.view.View.GONE);
        }
        // The panel is taken out only while it still has a parent. Both fields are cleared either
        // way, so isShowing turns false afterwards.
        if (isShowing()) {
            ((android.view.ViewGroup) panelView.getParent()).removeView(panelView);
        }
        panelView = null;
        leavePanel = null;
    }
    public void hideCancelButton(us.zoom.proguard.LeaveMsgInfo a0) {
    }
    public void hideLeaveMeeting() {
    }
    public void showLeaveMeetingUI(us.zoom.proguard.LeaveBottomSheetData a0) {
    }
}
