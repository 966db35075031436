package com.belrozo.videobox.conference.ui.proxy;

public class InvitationItem {
    public java.lang.Object getMeetingNumber() {
        return null;
    }
    public java.lang.String getFromUserScreenName() {
        return "";
    }
    public boolean getIsTimeOut() {
        return false;
    }
}
