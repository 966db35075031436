package com.belrozo.videobox.dialog.conf;

public class TranscriptionRequestDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
