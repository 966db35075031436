package com.belrozo.videobox.dialog;

public class ZoomJoinDisclaimerDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
