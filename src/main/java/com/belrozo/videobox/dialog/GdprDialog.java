/*
 * Dialog fragment whose static findDialog and show both return null for any arguments.
 */
package com.belrozo.videobox.dialog;

public class GdprDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.dialog.GdprDialog findDialog(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
    public static java.lang.Object show(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4) {
        return null;
    }
}
