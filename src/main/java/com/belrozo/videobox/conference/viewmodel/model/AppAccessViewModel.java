package com.belrozo.videobox.conference.viewmodel.model;

public class AppAccessViewModel extends androidx.lifecycle.ViewModel {
    // A tapped leave-panel button: the meeting screen in front leaves or ends the meeting, or leaves the breakout
    // room, as the button asks, and the leave panel closes.
    // The host leaving while others are in first picks who becomes host (the assign-host panel).
    public void onLeaveBtnAction(com.belrozo.videobox.view.panel.LeaveBtnAction a0) {
        com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer container =
                com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr.getInstance().getActiveContainer();
        if (a0 == com.belrozo.videobox.view.panel.LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN && container != null
                && com.belrozo.videobox.utils.meeting.MeetingUtil.isHost()
                && com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().getClientWithoutOnHoldUserCount(false) > 0) {
            container.showAssignHost();
            return;
        }
        com.belrozo.videobox.confapp.ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity.getFrontActivity(), a0);
        com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().hideLeaveMeetingUI();
    }
    private com.belrozo.videobox.confapp.meeting.SelectHostItem selectedHostItem;

    public void selectHostItem(com.belrozo.videobox.confapp.meeting.SelectHostItem a0) {
        selectedHostItem = a0;
    }
    // Back from the assign-host panel to the leave panel.
    public void backFromAssignHost() {
        com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer container =
                com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr.getInstance().getActiveContainer();
        if (container != null) {
            container.hideLeaveUI();
            container.onClickLeave();
        }
    }
    // The picked participant becomes host, then I leave.
    public void assignHost() {
        if (selectedHostItem == null) {
            return;
        }
        com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().handleUserCmd(34, selectedHostItem.getNodeId());
        selectedHostItem = null;
        onLeaveBtnAction(com.belrozo.videobox.view.panel.LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
    }
    public void setSelectedHostItem(java.lang.Object a0) {
        selectedHostItem = a0 instanceof com.belrozo.videobox.confapp.meeting.SelectHostItem
                ? (com.belrozo.videobox.confapp.meeting.SelectHostItem) a0 : null;
    }
    public void confirmSwitchCall(java.lang.String a0, java.lang.String a1, boolean a2) {
    }
}
