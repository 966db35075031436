package com.belrozo.videobox.confapp;

public class AttentionTrackEventSinkUI {
    public static com.belrozo.videobox.confapp.AttentionTrackEventSinkUI getInstance() {
        return null;
    }
    public void removeListener(com.belrozo.videobox.confapp.meeting.actionsheet.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    public void addListener(com.belrozo.videobox.confapp.meeting.actionsheet.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    public void removeListener(com.belrozo.videobox.conference.ui.dialog.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    public void addListener(com.belrozo.videobox.conference.ui.dialog.SimpleAttentionTrackEventSinkUIListener a0) {
    }
    public static class SimpleAttentionTrackEventSinkUIListener {
        public void OnUserAttentionStatusChanged(int a0, boolean a1) {
        }
    }
}
