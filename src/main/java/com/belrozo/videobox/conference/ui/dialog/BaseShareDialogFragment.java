package com.belrozo.videobox.conference.ui.dialog;

/**
 * Base of the share permission dialogs: what the alert is about (alertType, from the "share_alert_msg"
 * argument) and the share to resume when it is confirmed (actionType with a path or an intent).
 */
public class BaseShareDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    private static final String TAG = "ZmNewSharePermissionAlertDialog";
    public int alertType;
    public int actionType;
    public java.lang.String path;
    public android.content.Intent intent;
    public boolean sendSharing;

    @Override
    public void onCreate(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.os.Bundle args = getArguments();
        if (args != null) {
            alertType = args.getInt("share_alert_msg", alertType);
        }
    }
    // What confirming does; the dialogs override it.
    public void handlePermissionAction() {
    }
    public void dismissBottomSheet() {
        dismissAllowingStateLoss();
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
        dismiss(a0, TAG);
    }
    public void setPermissionInfo(int a0, java.lang.String a1) {
        alertType = a0;
        path = a1;
    }
    public void showDialog(androidx.fragment.app.FragmentManager a0) {
        if (shouldShow(a0, TAG, null)) {
            show(a0, TAG);
        }
    }
    public void setSendSharing(Boolean a0) {
        sendSharing = a0 != null && a0;
    }
    public BaseShareDialogFragment setShareData(int a0, java.lang.String a1, boolean a2) {
        actionType = a0;
        path = a1;
        sendSharing = a2;
        return this;
    }
    public void setShareIntent(int a0, android.content.Intent a1) {
        actionType = a0;
        intent = a1;
    }
}
