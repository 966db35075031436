/*
 * A ZMDialogFragment subclass whose static show, given a CustomizeInfo, does nothing.
 */
package com.belrozo.videobox.dialog;

public class VanityUrlConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.confapp.CustomizeInfo a1) {
    }
}
