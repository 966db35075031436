/*
 * Dialog fragment whose static show has an empty body.
 */
package com.belrozo.videobox.dialog;

public class PollingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
