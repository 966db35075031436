/*
 * Static isShowing and dismiss calls on a fragment manager; isShowing always returns false.
 */
package com.belrozo.videobox.conference.ui.tip;

public class ToolbarTipHelper {
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
