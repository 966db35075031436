package com.belrozo.videobox.conference.viewmodel.livedata;

public class ZmUserLiveDataAttachHelper {
    public void clear() {
    }
}
