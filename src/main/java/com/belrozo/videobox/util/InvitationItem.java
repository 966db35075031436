package com.belrozo.videobox.util;

public class InvitationItem {
    public java.lang.String getFromUserScreenName() {
        return "";
    }
    public java.lang.String getSenderJID() {
        return "";
    }
    public java.lang.String getCallerPhoneNumber() {
        return "";
    }
}
