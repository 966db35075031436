package com.belrozo.videobox.sdk;

/**
 * Passes the meeting's audio events to an SDK host; without a host (not enabled) it only keeps
 * the last audio source type, which its handler resets when the meeting ends.
 */
public class SdkAudioCallback {
    public static com.belrozo.videobox.sdk.SdkAudioCallback getInstance() {
        if (sInstance == null) {
            sInstance = new SdkAudioCallback();
        }
        return sInstance;
    }
    public void onAudioSourceTypeChanged(int a0) {
        audioHandler.audioSourceType = a0;
    }
    public AudioHandler getAudioHandler() {
        return audioHandler;
    }
    public boolean isEnabled() {
        return false;
    }
    public static class AudioHandler {
        private int audioSourceType = -1;

        public int getAudioSourceType() {
            return audioSourceType;
        }
        public void reset() {
            audioSourceType = -1;
        }
    }
    private final AudioHandler audioHandler = new AudioHandler();
    private static SdkAudioCallback sInstance;
}
