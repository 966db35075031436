/*
 * A ZMDialogFragment subclass with static show and dismiss entries, neither of which does
 * anything.
 */
package com.belrozo.videobox.dialog;

public class UpgradeFreeMeetingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
