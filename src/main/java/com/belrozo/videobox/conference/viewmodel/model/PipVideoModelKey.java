package com.belrozo.videobox.conference.viewmodel.model;

public class PipVideoModelKey {
    public void muteVideo(boolean a0) {
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType a0) {
        return null;
    }
}
