package com.belrozo.videobox.dialog;

public class PollingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
