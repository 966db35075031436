package com.belrozo.videobox.utils.meeting;

public class MeetingUtils {
    // Starting is joining my own meeting (the number given, or my personal meeting) through the SDK's meeting
    // service, which opens the meeting screen with me as its host.
    public static void startMeeting(java.lang.String a0, java.lang.String a1, androidx.fragment.app.FragmentManager a2) {
        com.belrozo.videobox.ptapp.PTApp ptApp = com.belrozo.videobox.ptapp.PTApp.getInstance();
        com.belrozo.videobox.ptapp.PTUserProfile profile = ptApp.getCurrentUserProfile();
        us.zoom.sdk.JoinMeetingParams params = new us.zoom.sdk.JoinMeetingParams();
        params.displayName = profile == null ? "" : profile.getUserName();
        params.meetingNo = android.text.TextUtils.isEmpty(a0) ? String.valueOf(ptApp.getPMIMeeting().getMeetingNo()) : a0;
        params.password = a1;
        us.zoom.sdk.ZoomSDK.getInstance().getMeetingService().joinMeetingWithParams(
                us.zoom.androidlib.app.ZMActivity.getFrontActivity(), params, new us.zoom.sdk.JoinMeetingOptions());
    }
    public static boolean isTransferEnabled() {
        return false;
    }
}
