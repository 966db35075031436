package com.belrozo.videobox.conference.ui.dialog;

public class BaseConfDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public void setArguments(android.os.Bundle a0) {
    }
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public void onDestroyView() {
    }
}
