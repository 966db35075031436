/*
 * A ZMDialogFragment subclass whose newInstance factory always returns null, so callers get no
 * dialog from it.
 */
package com.belrozo.videobox.dialog;

public class RecordingReminderDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static us.zoom.androidlib.app.ZMDialogFragment newInstance() {
        return null;
    }
}
