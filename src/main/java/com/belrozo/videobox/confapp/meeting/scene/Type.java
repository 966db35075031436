package com.belrozo.videobox.confapp.meeting.scene;

public class Type {
    public java.lang.String name() {
        return "";
    }
}
