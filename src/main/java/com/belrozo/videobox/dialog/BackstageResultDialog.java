package com.belrozo.videobox.dialog;

public class BackstageResultDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
