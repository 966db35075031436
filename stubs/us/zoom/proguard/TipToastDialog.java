// Stand-in for the native meeting engine type TipToastDialog: plain Java, state kept in memory.
package us.zoom.proguard;

public class TipToastDialog {
    public static void showToastTip(androidx.fragment.app.FragmentManager a0, us.zoom.proguard.ToastTipInfo a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
