package com.belrozo.videobox;

public class ApproveOrBlockRegionsOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public java.lang.Object onRegionsOptionSelected(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, int a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
    }
    public static java.lang.Object startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, int a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
        return null;
    }
}
