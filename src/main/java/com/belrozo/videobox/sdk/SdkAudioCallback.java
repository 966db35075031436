package com.belrozo.videobox.sdk;

public class SdkAudioCallback {
    public static com.belrozo.videobox.sdk.SdkAudioCallback getInstance() {
        return null;
    }
    public void onAudioSourceTypeChanged(int a0) {
    }
    public java.lang.Object getAudioHandler() {
        return null;
    }
    public boolean isEnabled() {
        return false;
    }
}
