package com.belrozo.videobox.dialog;

public class UpgradeFreeMeetingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
