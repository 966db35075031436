/*
 * A ZMDialogFragment subclass whose static show takes a ZMActivity and does nothing.
 */
package com.belrozo.videobox.dialog.conf;

public class ConfUserLoginDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
