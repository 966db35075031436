// Stand-in for the native meeting engine type FreeMeetingDialogHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FreeMeetingDialogHelper {
    public static void show(androidx.fragment.app.FragmentManager a0, Boolean a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
