package us.zoom.androidlib.widget;

public class WaitingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static us.zoom.androidlib.widget.WaitingDialog newInstance(int a0) {
        return null;
    }
}
