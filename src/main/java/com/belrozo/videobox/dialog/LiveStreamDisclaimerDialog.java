package com.belrozo.videobox.dialog;

public class LiveStreamDisclaimerDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
