package com.belrozo.videobox.utils.meeting;

public class MeetingScheduleRouter {
    public static android.os.Bundle prepareRouteBundle(android.os.Bundle a0, java.lang.String a1, int a2, boolean a3) {
        return null;
    }
    public static void onSaveMeeting(java.lang.String a0, androidx.fragment.app.FragmentManager a1) {
    }
    public static void handleCloseFromDialog(com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleFragment a0, android.os.Bundle a1, java.lang.String a2) {
    }
    public static void onTrackingFieldSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
    }
    public static java.lang.Object onDataRegionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a2, java.lang.String a3) {
        return null;
    }
    public static java.lang.Object onApproveRegionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
        return null;
    }
    public static java.lang.Object onAudioOptionSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
        return null;
    }
    public static java.lang.Object onToggleOptionSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, boolean a2, java.lang.String a3) {
        return null;
    }
    public static java.lang.Object onAuthOptionsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, java.lang.String a2, java.lang.String a3, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a4, java.lang.String a5) {
        return null;
    }
    public static void onSettingsSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, android.os.Bundle a2) {
    }
    public static java.lang.Object onTemplateSelected(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.ptapp.TemplateItem a2, java.lang.String a3) {
        return null;
    }
    public static void onSelectContacts(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a2) {
    }
}
