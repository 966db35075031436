package com.belrozo.videobox;

public class MMSelectContactsActivity extends us.zoom.androidlib.app.ZMActivity {
    public static java.util.List<String> tempSelectedJids;
    public static java.lang.Object show(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0, com.belrozo.videobox.fragment.SelectContactsParamter a1, int a2, java.lang.Object a3) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, com.belrozo.videobox.fragment.schedule.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, com.belrozo.videobox.fragment.schedule.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static void show(com.belrozo.videobox.view.mm.PostingPermissionsFragment a0, com.belrozo.videobox.view.mm.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static class SelectContactsParamter {
    }
}
