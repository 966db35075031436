// Stand-in for the native meeting engine type FocusModeTipDialog: plain Java, state kept in memory.
package us.zoom.proguard;

public class FocusModeTipDialog {
    public static void show(FragmentManager a0, int a1) {
    }
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
