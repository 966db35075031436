// Stand-in for the native meeting engine type PollingTip: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PollingTip {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static boolean isShowing(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
}
