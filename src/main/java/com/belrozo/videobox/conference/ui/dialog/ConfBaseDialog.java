package com.belrozo.videobox.conference.ui.dialog;

public class ConfBaseDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public void setArguments(android.os.Bundle a0) {
    }
    public void onConfirmed() {
    }
}
