package com.belrozo.videobox.conference.ui.dialog;

public class ChatNavigationCallback {
    public void onDestroyView() {
    }
    public void onViewCreated(android.view.View a0, android.os.Bundle a1) {
    }
    public java.lang.Object getActivity() {
        return null;
    }
    public void dismiss() {
    }
    public java.lang.String getDialogTag() {
        return "";
    }
    public static void dismiss(us.zoom.androidlib.app.ZMActivity a0, boolean a1) {
    }
}
