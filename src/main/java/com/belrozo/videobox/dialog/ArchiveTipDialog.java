/*
 * Dialog fragment whose static show accepts its arguments but has an empty body.
 */
package com.belrozo.videobox.dialog;

public class ArchiveTipDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0, long a1, boolean a2, java.lang.String a3) {
    }
}
