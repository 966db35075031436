// Stand-in for the native meeting engine type ToastTipHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ToastTipHelper {
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
