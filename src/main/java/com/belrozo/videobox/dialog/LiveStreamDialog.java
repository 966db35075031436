/*
 * Dialog fragment whose factory newInstance returns null for any argument.
 */
package com.belrozo.videobox.dialog;

public class LiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.dialog.LiveStreamDialog newInstance(java.lang.String a0) {
        return null;
    }
}
