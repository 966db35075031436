// Stand-in for the native meeting engine type PayWarningDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PayWarningDialog {
    public static void show(androidx.fragment.app.FragmentManager a0) {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
}
