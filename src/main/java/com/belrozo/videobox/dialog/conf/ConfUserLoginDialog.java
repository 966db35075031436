package com.belrozo.videobox.dialog.conf;

public class ConfUserLoginDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
