package com.belrozo.videobox.conference.ui.dialog;

public class AllowTalkDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
