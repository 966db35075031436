package com.belrozo.videobox.dialog;

public class VanityUrlsDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
