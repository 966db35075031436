package com.belrozo.videobox.dialog;

public class SimpleConfirmDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static class OnConfirmListener {
        public void onConfirm() {
        }
    }
}
