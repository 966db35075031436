package com.belrozo.videobox.conference.ui.dialog;

public class ConfirmJoinDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.Object a1, java.lang.String a2) {
        return null;
    }
}
