// Stand-in for the native meeting engine type TipToastDialog: the tip shown last, kept in memory.
package us.zoom.proguard;

public class TipToastDialog {
    public static void showToastTip(androidx.fragment.app.FragmentManager a0, us.zoom.proguard.ToastTipInfo a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
        shownMessage = null;
    }
    // The tip shown last (message and time to show, 0 until dismissed), kept until dismissed.
    public static String shownMessage;
    public static long shownDuration;

    public static void showTip(androidx.fragment.app.FragmentManager a0, String message, long duration, boolean inDriveScene) {
        shownMessage = message;
        shownDuration = duration;
    }
}
