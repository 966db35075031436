/*
 * Two static entries, showConfDialog and show, each take a ZMActivity and do nothing.
 */
package com.belrozo.videobox.dialog.conf;

public class ConfDialogHelper {
    public static void showConfDialog(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
