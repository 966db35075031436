package com.belrozo.videobox.conference.ui.dialog;

// Base of the meeting's confirm dialogs; onConfirmed is what confirming does.
public class ConfBaseDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public void onConfirmed() {
    }
}
