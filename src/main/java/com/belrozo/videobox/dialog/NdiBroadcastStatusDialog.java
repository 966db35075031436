/*
 * Dialog fragment whose newInstance and show factories both return null for any argument.
 */
package com.belrozo.videobox.dialog;

public class NdiBroadcastStatusDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.dialog.NdiBroadcastStatusDialog newInstance(java.lang.String a0) {
        return null;
    }
    public static com.belrozo.videobox.dialog.NdiBroadcastStatusDialog show(us.zoom.androidlib.app.ZMActivity a0) {
        return null;
    }
}
