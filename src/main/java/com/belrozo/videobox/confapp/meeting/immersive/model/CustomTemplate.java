package com.belrozo.videobox.confapp.meeting.immersive.model;

public class CustomTemplate {
    public com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas getCanvas() {
        return null;
    }
    public java.lang.String getId() {
        return "";
    }
}
