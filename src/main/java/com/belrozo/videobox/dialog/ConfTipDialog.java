package com.belrozo.videobox.dialog;

public class ConfTipDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
