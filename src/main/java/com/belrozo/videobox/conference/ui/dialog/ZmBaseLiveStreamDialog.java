package com.belrozo.videobox.conference.ui.dialog;

public class ZmBaseLiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public java.lang.Object super;
    public void setCancelable(boolean a0) {
    }
    public java.lang.Object getListItems() {
        return null;
    }
    public void show(FragmentManager a0, java.lang.String a1) {
    }
    public java.lang.Object getActivity() {
        return null;
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public void onDestroyView() {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
