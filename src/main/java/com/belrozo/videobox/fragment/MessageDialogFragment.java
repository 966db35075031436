package com.belrozo.videobox.fragment;

public class MessageDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public static com.belrozo.videobox.fragment.MessageDialogFragment newInstance(java.lang.String a0) {
        return null;
    }
}
