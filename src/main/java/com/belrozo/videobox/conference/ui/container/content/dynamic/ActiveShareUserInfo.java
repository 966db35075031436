package com.belrozo.videobox.conference.ui.container.content.dynamic;

public class ActiveShareUserInfo {
    public java.lang.Object getActiveUserID() {
        return null;
    }
}
