package com.belrozo.videobox.conference.viewmodel.model;

public class AppAccessViewModel extends androidx.lifecycle.ViewModel {
    public void onLeaveBtnAction(com.belrozo.videobox.view.panel.LeaveBtnAction a0) {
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
