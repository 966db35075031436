/*
 * Dialog fragment whose factory newInstance returns null for either flag.
 */
package com.belrozo.videobox.dialog;

public class PayerReminderDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.dialog.PayerReminderDialog newInstance(boolean a0) {
        return null;
    }
}
