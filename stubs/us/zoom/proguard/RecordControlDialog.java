// Stand-in for the native meeting engine type RecordControlDialog: plain Java, state kept in memory.
package us.zoom.proguard;

public class RecordControlDialog {
    public static us.zoom.proguard.RecordControlDialog show(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
}
