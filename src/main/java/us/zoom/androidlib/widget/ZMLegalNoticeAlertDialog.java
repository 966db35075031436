/*
 * Three static methods taking a fragment manager and ints. dismiss returns false, getDialog
 * returns null, and show does nothing.
 */
package us.zoom.androidlib.widget;

public class ZMLegalNoticeAlertDialog {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0, int a1) {
        return false;
    }
    public static us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog getDialog(androidx.fragment.app.FragmentManager a0, int a1) {
        return null;
    }
    public static void show(androidx.fragment.app.FragmentManager a0, int a1, int a2, int a3) {
    }
}
