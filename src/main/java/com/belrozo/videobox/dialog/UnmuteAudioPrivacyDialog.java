package com.belrozo.videobox.dialog;

public class UnmuteAudioPrivacyDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
