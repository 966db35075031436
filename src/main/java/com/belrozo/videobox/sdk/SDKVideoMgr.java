/*
 * One instance, created on the first getInstance call and reused after that; onVideoSourceChanged
 * does nothing.
 */
package com.belrozo.videobox.sdk;

public class SDKVideoMgr {
    public static com.belrozo.videobox.sdk.SDKVideoMgr getInstance() {
        if (sInstance == null) {
            sInstance = new SDKVideoMgr();
        }
        return sInstance;
    }
    public void onVideoSourceChanged() {
    }
    private static SDKVideoMgr sInstance;
}
