package com.belrozo.videobox.dialog;

public class SharePronounsDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
