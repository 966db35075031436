// Stand-in for the native meeting engine type ConfTipDialog: the meeting tip shown last, kept in memory.
package us.zoom.proguard;

public class ConfTipDialog {
    // The tip shown last (message and time to show in ms), kept until dismissed.
    public static String shownMessage;
    public static long shownDuration;

    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        boolean showing = shownMessage != null;
        shownMessage = null;
        return showing;
    }
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, long a2, boolean a3) {
        shownMessage = a1;
        shownDuration = a2;
    }
}
