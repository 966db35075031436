package com.belrozo.videobox.sdk;

public class SdkAudioCallback {
    public static com.belrozo.videobox.sdk.SdkAudioCallback getInstance() {
        if (sInstance == null) {
            sInstance = new SdkAudioCallback();
        }
        return sInstance;
    }
    public void onAudioSourceTypeChanged(int a0) {
    }
    public java.lang.Object getAudioHandler() {
        return null;
    }
    public boolean isEnabled() {
        return false;
    }
    private static SdkAudioCallback sInstance;
}
