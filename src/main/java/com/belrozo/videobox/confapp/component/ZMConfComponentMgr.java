package com.belrozo.videobox.confapp.component;

public class ZMConfComponentMgr {
    public static com.belrozo.videobox.confapp.component.ZMConfComponentMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZMConfComponentMgr();
        }
        return sInstance;
    }
    public void sinkInMuteVideo(boolean a0) {
    }
    public void hideLeaveMeetingUI() {
    }
    private static ZMConfComponentMgr sInstance;
}
