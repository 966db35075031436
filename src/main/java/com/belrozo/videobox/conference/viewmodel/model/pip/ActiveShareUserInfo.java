package com.belrozo.videobox.conference.viewmodel.model.pip;

public class ActiveShareUserInfo {
    public int getConfInstType() {
        return 0;
    }
    public java.lang.Object getActiveUserID() {
        return null;
    }
}
