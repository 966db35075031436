package com.belrozo.videobox.util;

public class Builder {
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder(android.app.Activity a0) {
    }
    public Builder() {
    }
    public void setView(android.view.View a0) {
    }
    public us.zoom.androidlib.widget.ZMAlertDialog create() {
        return null;
    }
    public void setMsgSubType(int a0) {
    }
    public void setLocalFilePath(java.lang.String a0) {
    }
    public void setBody(java.lang.String a0) {
    }
    public void setSessionID(java.lang.String a0) {
    }
    public void setMsgType(int a0) {
    }
    public void setFileIntegration(com.belrozo.videobox.util.FileIntegrationShareInfo a0) {
    }
    public java.lang.Object build() {
        return null;
    }
}
