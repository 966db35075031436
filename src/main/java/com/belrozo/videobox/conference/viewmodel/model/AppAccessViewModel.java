package com.belrozo.videobox.conference.viewmodel.model;

public class AppAccessViewModel extends androidx.lifecycle.ViewModel {
    // A tapped leave-panel button: the meeting screen in front leaves or ends the meeting, or leaves the breakout
    // room, as the button asks, and the leave panel closes.
    public void onLeaveBtnAction(com.belrozo.videobox.view.panel.LeaveBtnAction a0) {
        com.belrozo.videobox.confapp.ZmAssignHostMgr.getInstance().leaveMeetingWithBtnAction(us.zoom.androidlib.app.ZMActivity.getFrontActivity(), a0);
        com.belrozo.videobox.confapp.component.ZMConfComponentMgr.getInstance().hideLeaveMeetingUI();
    }
    public void selectHostItem(com.belrozo.videobox.confapp.meeting.SelectHostItem a0) {
    }
    public void backFromAssignHost() {
    }
    public void assignHost() {
    }
    public void setSelectedHostItem(java.lang.Object a0) {
    }
    public void confirmSwitchCall(java.lang.String a0, java.lang.String a1, boolean a2) {
    }
}
