/*
 * Static routing entry points for the PMI edit screen, with the same parameter shapes as
 * MeetingScheduleRouter's. fillRouteArguments takes a bundle, tag, code and flag, and the show
 * methods take a caller tag, a fragment manager and the option's current value. None of them touch
 * their arguments: fillRouteArguments returns null and the others return with no effect.
 */
package com.belrozo.videobox.utils.meeting;

public class ScheduleRouteHelper {
    public static android.os.Bundle fillRouteArguments(android.os.Bundle a0, java.lang.String a1, int a2, boolean a3) {
        // Because the result is null rather than a0, a caller cannot chain puts onto it as with
        // prepareRouteBundle, and the given bundle receives no route keys.
        return null;
    }
    /**
     * Reads neither the fragment nor the bundle, so a result routed here reaches no screen.
     */
    public static void handleRouteResult(com.belrozo.videobox.fragment.tablet.schedule.TabletPmiEditFragment a0, android.os.Bundle a1, java.lang.String a2) {
    }
    public static void showTrackingField(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.ptapp.TrackingFieldInfo a2) {
    }
    public static void showDataRegions(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a2, java.lang.String a3) {
    }
    public static void showApproveOrBlockRegions(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a2, java.lang.String a3) {
    }
    public static void showAudioOption(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a2, java.lang.String a3) {
    }
    public static void showFlagOption(java.lang.String a0, androidx.fragment.app.FragmentManager a1, boolean a2, java.lang.String a3) {
    }
    public static void showMeetingAuth(java.lang.String a0, androidx.fragment.app.FragmentManager a1, java.lang.String a2, java.lang.String a3, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a4, java.lang.String a5) {
    }
    public static void showSelectContacts(java.lang.String a0, androidx.fragment.app.FragmentManager a1, com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a2) {
    }
}
