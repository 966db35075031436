package com.belrozo.videobox.conference.viewmodel.model.pip;

public class MeetingInfoProto {
    public java.lang.Object getMeetingNumber() {
        return null;
    }
    public java.lang.String getPassword() {
        return "";
    }
    public boolean getIsSelfTelephonyOn() {
        return false;
    }
    public java.lang.Object getOtherTeleConfInfo() {
        return null;
    }
}
