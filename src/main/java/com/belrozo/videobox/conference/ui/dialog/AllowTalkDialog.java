/*
 * A meeting dialog fragment with static show and dismiss calls that take only a fragment manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

public class AllowTalkDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
