// Stand-in for the native meeting engine type ToastTipHelper: the tip shown last, kept in memory.
package us.zoom.proguard;

public class ToastTipHelper {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
        shownMessage = null;
    }
    // The toast shown last (message and time in ms), kept until dismissed.
    public static String shownMessage;
    public static int shownDuration;

    public static void show(androidx.fragment.app.FragmentManager a0, String message, int duration, boolean allowed) {
        if (allowed) {
            shownMessage = message;
            shownDuration = duration;
        }
    }
}
