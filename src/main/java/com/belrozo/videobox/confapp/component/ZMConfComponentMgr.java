package com.belrozo.videobox.confapp.component;

public class ZMConfComponentMgr {
    public static com.belrozo.videobox.confapp.component.ZMConfComponentMgr getInstance() {
        return null;
    }
    public void sinkInMuteVideo(boolean a0) {
    }
    public void hideLeaveMeetingUI() {
    }
}
