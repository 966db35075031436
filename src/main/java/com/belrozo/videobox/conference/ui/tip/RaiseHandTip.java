/*
 * Static show (with a string and an int), isShown and dismiss calls on a fragment manager; isShown
 * always returns false.
 */
package com.belrozo.videobox.conference.ui.tip;

public class RaiseHandTip {
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, int a2) {
    }
    public static boolean isShown(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
