/*
 * A ZMDialogFragment subclass whose static showDialog takes a FragmentManager and does nothing.
 */
package com.belrozo.videobox.dialog.conf;

public class DirectShareAlertDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void showDialog(androidx.fragment.app.FragmentManager a0) {
    }
}
