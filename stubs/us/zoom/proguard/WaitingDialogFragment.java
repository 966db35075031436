// Stand-in for the native meeting engine type WaitingDialogFragment: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class WaitingDialogFragment {
    public static us.zoom.proguard.WaitingDialogFragment newInstance(int a0) {
        return null;
    }
    public void setCancelable(boolean a0) {
    }
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
}
