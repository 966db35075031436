/*
 * Both static checks answer false without touching the given FragmentManager, so nothing is ever
 * reported as dismissed or shown.
 */
package com.belrozo.videobox.confapp.bo;

public class BOMessageTip {
    public static boolean dismissAll(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShown(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
