package com.belrozo.videobox.dialog;

public class ErrorMessageDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
