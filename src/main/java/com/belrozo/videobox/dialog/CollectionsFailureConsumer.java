/*
 * Static show that returns null for any activity and message.
 */
package com.belrozo.videobox.dialog;

public class CollectionsFailureConsumer {
    public static us.zoom.androidlib.app.ZMDialogFragment show(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return null;
    }
}
