package us.zoom.androidlib.widget;

public class ZMAlertDialog extends android.app.Dialog {
    public static final int BUTTON_POSITIVE = 1;
    public ZMAlertDialog(android.content.Context a0) {
        super(a0);
    }
    public boolean isShowing() {
        return false;
    }
    public void dismiss() {
    }
    public void show() {
    }
    public java.lang.Object setOnDismissListener(OnDismissListener a0) {
        return null;
    }
    public void setCancelable(boolean a0) {
    }
    public void setCanceledOnTouchOutside(boolean a0) {
    }
    public void updateTitle(java.lang.String a0) {
    }
    public void updateDialogMessage(java.lang.String a0) {
    }
    public android.widget.Button getButton(int a0) {
        return null;
    }
    public static class Builder {
    }
}
