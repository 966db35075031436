package com.belrozo.videobox.dialog;

public class CannotUnmuteDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
