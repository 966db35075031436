package com.belrozo.videobox.conference.ui.dialog;

public class ConfBaseDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public java.lang.Object ConfirmJoinDialog;
    public void setArguments(android.os.Bundle a0) {
    }
    public void onConfirmed() {
    }
    public androidx.fragment.app.FragmentActivity getActivity() {
        return null;
    }
}
