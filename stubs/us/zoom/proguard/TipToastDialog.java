// Stand-in for the native meeting engine type TipToastDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class TipToastDialog {
    public static void showToastTip(androidx.fragment.app.FragmentManager a0, us.zoom.proguard.ToastTipInfo a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
