package com.belrozo.videobox.dialog;

public class ArchiveTipDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
