package com.belrozo.videobox.conference.ui.dialog;

public class LiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
