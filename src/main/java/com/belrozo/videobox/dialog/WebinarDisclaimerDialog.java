/*
 * A ZMDialogFragment subclass whose static show takes a FragmentManager and does nothing.
 */
package com.belrozo.videobox.dialog;

public class WebinarDisclaimerDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
}
