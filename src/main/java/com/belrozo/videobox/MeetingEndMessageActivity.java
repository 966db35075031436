/*
 * Every static show method here takes its arguments and shows nothing. The void ones simply
 * return, and the ones declared to return Object return null.
 */
package com.belrozo.videobox;

public class MeetingEndMessageActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void showTokenExpiredMessage(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static void showLeaveReason(com.belrozo.videobox.VideoBoxApplication a0, int a1) {
    }
    /**
     * Callers get null back, whatever the arguments.
     */
    public static java.lang.Object showMeetingEnd(java.lang.Object a0, java.lang.Object a1) {
        return null;
    }
    public static java.lang.Object showLeaveReason(java.lang.Object a0, int a1) {
        return null;
    }
    public static java.lang.Object showLeaveReasonWithError(com.belrozo.videobox.VideoBoxApplication a0, int a1, java.lang.Object a2) {
        return null;
    }
    public static java.lang.Object showUpgradeMessage(java.lang.Object a0, int a1, java.lang.String a2, boolean a3) {
        return null;
    }
    public static java.lang.Object showLeaveReasonWithError(java.lang.Object a0, int a1, int a2) {
        return null;
    }
}
