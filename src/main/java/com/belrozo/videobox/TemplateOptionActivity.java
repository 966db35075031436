package com.belrozo.videobox;

public class TemplateOptionActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, int a1, com.belrozo.videobox.ptapp.TemplateItem a2, java.lang.String a3) {
    }
    public java.lang.Object onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0) {
        return null;
    }
}
