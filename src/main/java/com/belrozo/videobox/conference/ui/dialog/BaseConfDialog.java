package com.belrozo.videobox.conference.ui.dialog;

// Base of the meeting's simple dialogs.
public class BaseConfDialog extends us.zoom.androidlib.app.ZMDialogFragment {
}
