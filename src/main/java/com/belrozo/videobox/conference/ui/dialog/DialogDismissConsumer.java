/*
 * Static show and dismiss calls made against an activity: show takes an invitation item, dismiss
 * takes a long value.
 */
package com.belrozo.videobox.conference.ui.dialog;

public class DialogDismissConsumer {
    public static void dismiss(us.zoom.androidlib.app.ZMActivity a0, long a1) {
    }
    public static void show(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem a1) {
    }
}
