/*
 * getInstance makes one instance on first use and returns that same instance after. addListener
 * and removeListener keep no listeners, so no listener is ever called.
 */
package com.belrozo.videobox.confapp;

public class AttentionTrackEventSinkUI {
    public static com.belrozo.videobox.confapp.AttentionTrackEventSinkUI getInstance() {
        if (sInstance == null) {
            sInstance = new AttentionTrackEventSinkUI();
        }
        return sInstance;
    }
    public void removeListener(com.belrozo.videobox.confapp.AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    public void addListener(com.belrozo.videobox.confapp.AttentionTrackEventSinkUI.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    private static AttentionTrackEventSinkUI sInstance;
    /**
     * OnUserAttentionStatusChanged does nothing by default, and a subclass overrides it to react.
     */
    public static class SimpleAttentionTrackEventSinkUIListener {
        public void OnUserAttentionStatusChanged(int a0, boolean a1) {
        }
    }
}
