package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

public class BooleanQueryResult {
    public boolean isSuccess() {
        return false;
    }
    public java.lang.Object getResult() {
        return null;
    }
}
