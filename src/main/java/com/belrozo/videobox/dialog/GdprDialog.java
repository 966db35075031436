package com.belrozo.videobox.dialog;

public class GdprDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.dialog.GdprDialog findDialog(FragmentManager a0) {
        return null;
    }
}
