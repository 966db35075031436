// Stand-in for the native meeting engine type FreeMeetingDialogHelper: plain Java, state kept in memory.
package us.zoom.proguard;

public class FreeMeetingDialogHelper {
    public static void show(androidx.fragment.app.FragmentManager a0, Boolean a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
