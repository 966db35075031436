package com.belrozo.videobox.confapp.meeting;

public class SelectHostItem {
    public java.lang.String getScreenName() {
        return "";
    }
}
