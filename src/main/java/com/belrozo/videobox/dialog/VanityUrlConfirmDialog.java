package com.belrozo.videobox.dialog;

public class VanityUrlConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
