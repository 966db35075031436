// Stand-in for the native meeting engine type PollingTip: plain Java, state kept in memory.
package us.zoom.proguard;

public class PollingTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
