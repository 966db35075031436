package com.belrozo.videobox;

public class E2EOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public java.lang.Object onE2ETypeSelected(boolean a0) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, int a1, boolean a2, java.lang.String a3) {
    }
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, int a1, boolean a2, java.lang.String a3) {
    }
}
