// Stand-in for the native meeting engine type FocusModeDialog: plain Java, state kept in memory.
package us.zoom.proguard;

public class FocusModeDialog {
    public static void show(androidx.fragment.app.FragmentManager a0, int a1) {
    }
}
