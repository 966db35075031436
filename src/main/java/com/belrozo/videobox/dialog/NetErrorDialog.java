package com.belrozo.videobox.dialog;

public class NetErrorDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
