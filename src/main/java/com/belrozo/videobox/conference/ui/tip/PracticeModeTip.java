/*
 * Static show, dismiss and isShowing calls taking a fragment manager; isShowing always returns
 * false.
 */
package com.belrozo.videobox.conference.ui.tip;

public class PracticeModeTip {
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
}
