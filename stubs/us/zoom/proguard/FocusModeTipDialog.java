// Stand-in for the native meeting engine type FocusModeTipDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FocusModeTipDialog {
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
