package com.belrozo.videobox.confapp.bo;

public class BOObject {
    public java.lang.String getMeetingName() {
        return "";
    }
    public java.lang.String getBID() {
        return "";
    }
    public com.belrozo.videobox.confapp.bo.BOUser getUserByUserGUID(java.lang.String a0) {
        return null;
    }
}
