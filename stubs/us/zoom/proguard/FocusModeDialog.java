// Stand-in for the native meeting engine type FocusModeDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FocusModeDialog {
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
}
