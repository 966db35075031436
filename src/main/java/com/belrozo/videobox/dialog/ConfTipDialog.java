/*
 * Dialog fragment whose static dismiss has an empty body.
 */
package com.belrozo.videobox.dialog;

public class ConfTipDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
