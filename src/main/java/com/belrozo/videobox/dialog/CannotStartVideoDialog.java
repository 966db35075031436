package com.belrozo.videobox.dialog;

public class CannotStartVideoDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
