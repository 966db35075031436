package com.belrozo.videobox;

public class MMSelectContactsActivity extends us.zoom.androidlib.app.ZMActivity {
    public static java.util.List<String> tempSelectedJids = new java.util.ArrayList<>();
    public static java.lang.Object show(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
        return null;
    }
    public static void show(com.belrozo.videobox.fragment.schedule.PMIEditFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static void startForResult(com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static void show(com.belrozo.videobox.view.mm.PostingPermissionsFragment a0, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a1, int a2, java.lang.Object a3) {
    }
    public static class SelectContactsParamter {
        public java.lang.Object title;
        public java.lang.Object btnOkText;
        public java.lang.Object mFilterZoomRooms;
        public java.lang.Object includeRobot;
        public java.lang.Object mableToDeselectPreSelected;
        public java.lang.Object mIsExternalUsersCanAddExternalUsers;
        public boolean isContainsAllInGroup;
        public java.lang.Object preSelectedItems;
        public java.lang.Object preSelectedSpanItems;
        public java.lang.Object groupId;
        public java.lang.Object inviteChannel;
        public boolean isOnlySameOrganization;
        public java.lang.Object preShownSpanItems;
    }
}
