/*
 * A ZMDialogFragment subclass whose static show, given an activity and a TranscriptionRequest,
 * does nothing.
 */
package com.belrozo.videobox.dialog.conf;

public class TranscriptionRequestDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0, us.zoom.proguard.TranscriptionRequest a1) {
    }
}
