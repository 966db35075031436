package com.belrozo.videobox.sdk;

public class SDKVideoMgr {
    public static com.belrozo.videobox.sdk.SDKVideoMgr getInstance() {
        return null;
    }
    public void onVideoSourceChanged() {
    }
}
