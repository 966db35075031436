package us.zoom.androidlib.widget;

public class WaitingDialog extends android.app.ProgressDialog {
    public WaitingDialog(android.content.Context a0) {
        super(a0);
    }
}
