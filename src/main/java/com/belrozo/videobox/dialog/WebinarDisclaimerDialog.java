package com.belrozo.videobox.dialog;

public class WebinarDisclaimerDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
