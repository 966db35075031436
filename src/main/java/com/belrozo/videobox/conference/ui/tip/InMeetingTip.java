/*
 * Static show, dismiss, isShowing and refresh calls taking a fragment manager; as written, dismiss
 * and isShowing always return false.
 */
package com.belrozo.videobox.conference.ui.tip;

public class InMeetingTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static void refresh(androidx.fragment.app.FragmentManager a0) {
    }
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
}
