/*
 * Same shape as the floating tip helper: dismiss and isShowing take a fragment manager and always
 * return false.
 */
package com.belrozo.videobox.view;

public class ConfMoreTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
