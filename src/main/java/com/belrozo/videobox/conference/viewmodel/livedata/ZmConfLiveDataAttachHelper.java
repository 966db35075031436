package com.belrozo.videobox.conference.viewmodel.livedata;

public class ZmConfLiveDataAttachHelper {
    public void clear() {
    }
}
