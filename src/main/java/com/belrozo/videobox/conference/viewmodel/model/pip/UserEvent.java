package com.belrozo.videobox.conference.viewmodel.model.pip;

public class UserEvent {
    public java.lang.String getUserId() {
        return "";
    }
    public int getAction() {
        return 0;
    }
}
