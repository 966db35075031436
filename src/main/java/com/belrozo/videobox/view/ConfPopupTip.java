/*
 * Static dismiss takes a fragment manager and returns false for any input.
 */
package com.belrozo.videobox.view;

public class ConfPopupTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
