package com.belrozo.videobox.dialog;

public class CdprConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
