/*
 * A permission dialog fragment with a static show call taking a fragment manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

public class KubiPermissionDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
