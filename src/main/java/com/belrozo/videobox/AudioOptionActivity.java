package com.belrozo.videobox;

public class AudioOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public java.lang.Object onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, int a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
    }
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, int a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
    }
}
