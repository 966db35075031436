package com.belrozo.videobox.fragment.schedule;

public class BaseJbhTimeSelectFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void onTimeSelected(int a0, boolean a1) {
    }
    public void onJbhTimeSelected(int a0, boolean a1) {
    }
}
