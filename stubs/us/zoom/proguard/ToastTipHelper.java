// Stand-in for the native meeting engine type ToastTipHelper: plain Java, state kept in memory.
package us.zoom.proguard;

public class ToastTipHelper {
    public static void dismiss(FragmentManager a0) {
    }
}
