package com.belrozo.videobox;

public class TrackFieldOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, int a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
    }
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, int a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
    }
    public java.lang.Object onFieldValueSelected(java.lang.String a0) {
        return null;
    }
}
