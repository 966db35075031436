package com.belrozo.videobox.conference.ui.dialog;

// The dialog that asks to confirm joining the meeting, one under its tag.
public class ConfirmJoinDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static ConfirmJoinDialog show(androidx.fragment.app.FragmentManager a0, java.lang.Object a1, java.lang.String a2) {
        if (!shouldShow(a0, a2, null)) {
            return null;
        }
        ConfirmJoinDialog dialog = new ConfirmJoinDialog();
        dialog.show(a0, a2);
        return dialog;
    }
}
