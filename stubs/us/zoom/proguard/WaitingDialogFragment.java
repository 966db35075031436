// Stand-in for the native meeting engine type WaitingDialogFragment: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class WaitingDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public static us.zoom.proguard.WaitingDialogFragment newInstance(int a0) {
        return null;
    }
}
