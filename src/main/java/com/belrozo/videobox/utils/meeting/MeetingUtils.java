package com.belrozo.videobox.utils.meeting;

public class MeetingUtils {
    public static void startMeeting(java.lang.String a0, java.lang.String a1, androidx.fragment.app.FragmentManager a2) {
    }
    public static boolean isTransferEnabled() {
        return false;
    }
}
