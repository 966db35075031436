package com.belrozo.videobox.confapp.meeting.immersive;

public class Iterator {
    public boolean hasNext() {
        return false;
    }
    public com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel next() {
        return null;
    }
}
