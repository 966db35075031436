package com.belrozo.videobox.dialog;

public class PrefixCallConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static class Listener {
        public void onDisableAndContinue() {
        }
        public void onContinue() {
        }
    }
}
