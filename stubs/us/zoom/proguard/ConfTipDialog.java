// Stand-in for the native meeting engine type ConfTipDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfTipDialog {
    public static boolean dismiss(androidx.fragment.app.FragmentManager a0) {
        return false;
    }
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, int a2, boolean a3) {
        return null;
    }
}
