// Stand-in for the native meeting engine type PollingTip: the poll tip, kept in memory.
package us.zoom.proguard;

public class PollingTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        boolean showing = shownMessage != null;
        shownMessage = null;
        return showing;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return shownMessage != null;
    }
    // The poll tip shown last (message, anchor view id, kind), kept until dismissed.
    public static String shownMessage;
    public static int anchorId;

    public static void show(androidx.fragment.app.FragmentManager a0, String message, int anchorId, int kind) {
        shownMessage = message;
        PollingTip.anchorId = anchorId;
    }
}
