package com.belrozo.videobox.dialog;

public class AlertDialogHelper {
    public static void showShareStartFailed(androidx.fragment.app.FragmentActivity a0, androidx.fragment.app.FragmentManager a1, Integer a2, boolean a3) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
    public static java.lang.Object showMessage(androidx.fragment.app.FragmentManager a0, java.lang.Object a1, boolean a2) {
        return null;
    }
    public static java.lang.Object showAlert(us.zoom.androidlib.app.ZMActivity a0, androidx.fragment.app.FragmentManager a1, int a2, boolean a3) {
        return null;
    }
}
