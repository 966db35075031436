/*
 * Its three static entry points, for group chat and for a meeting that ended or was left, take
 * their arguments and do nothing with them.
 */
package com.belrozo.videobox;

public class IntegrationActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void showGroupChat(java.lang.Object a0, java.lang.String a1) {
    }
    public static void notifyMeetingEnded(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1) {
    }
    public static void notifyMeetingLeft(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1) {
    }
}
