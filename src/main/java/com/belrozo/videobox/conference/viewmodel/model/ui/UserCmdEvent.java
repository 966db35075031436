package com.belrozo.videobox.conference.viewmodel.model.ui;

public class UserCmdEvent {
    public int getCmd() {
        return 0;
    }
    public java.lang.String getUserId() {
        return "";
    }
}
