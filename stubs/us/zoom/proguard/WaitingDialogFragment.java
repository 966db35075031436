// Stand-in for the obfuscated waiting dialog type WaitingDialogFragment: the module's waiting dialog, showing the message.
package us.zoom.proguard;

public class WaitingDialogFragment extends us.zoom.androidlib.widget.WaitingDialog {
    public static us.zoom.proguard.WaitingDialogFragment newInstance(int a0) {
        return withMessage(new WaitingDialogFragment(), a0);
    }
}
