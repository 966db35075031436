// Stand-in for the native meeting engine type RecordControlDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RecordControlDialog {
    public static us.zoom.proguard.RecordControlDialog show(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
}
