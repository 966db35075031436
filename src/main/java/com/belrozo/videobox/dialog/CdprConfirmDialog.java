/*
 * Dialog fragment whose static show has an empty body.
 */
package com.belrozo.videobox.dialog;

public class CdprConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
