package com.belrozo.videobox.conference.ui.dialog;

public class ZmBaseLiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public void setCancelable(boolean a0) {
    }
    public java.util.Collection<?> getListItems() {
        return new java.util.ArrayList<>();
    }
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public void onDestroyView() {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
