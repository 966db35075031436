package com.belrozo.videobox.dialog;

public class PrefixCallConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static java.lang.Object show(android.content.Context a0, com.belrozo.videobox.dialog.PrefixCallConfirmDialog.Listener a1) {
        return null;
    }
    public static class Listener {
        public void onDisableAndContinue() {
        }
        public void onContinue() {
        }
    }
}
