package com.belrozo.videobox.conference.ui.dialog;

public class BaseShareDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public int alertType;
    public int actionType;
    public java.lang.String path;
    public android.content.Intent intent;
    public void setArguments(android.os.Bundle a0) {
    }
    public void handlePermissionAction() {
    }
    public void dismiss() {
    }
    public void dismissBottomSheet() {
    }
    public static void dismiss(androidx.fragment.app.FragmentManager a0) {
    }
    public void setPermissionInfo(int a0, java.lang.String a1) {
    }
    public void showDialog(androidx.fragment.app.FragmentManager a0) {
    }
    public void setSendSharing(Boolean a0) {
    }
    public java.lang.Object setShareData(int a0, java.lang.String a1, boolean a2) {
        return null;
    }
    public void setShareIntent(int a0, android.content.Intent a1) {
    }
}
