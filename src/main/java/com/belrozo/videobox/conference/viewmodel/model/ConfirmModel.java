package com.belrozo.videobox.conference.viewmodel.model;

public class ConfirmModel {
    public void submitNamePassCode(java.lang.String a0, java.lang.String a1) {
    }
    public void onMeetingStatusConfirmed() {
    }
    public void setUseSavedScreenName(boolean a0) {
    }
    public void confirmNameAndPassword(java.lang.String a0, java.lang.Object a1) {
    }
}
