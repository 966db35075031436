package com.belrozo.videobox.conference.ui.dialog;

public class LiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog show(us.zoom.androidlib.app.ZMActivity a0) {
        return null;
    }
}
