package com.belrozo.videobox.conference.ui.dialog;

public class ConfirmJoinDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
