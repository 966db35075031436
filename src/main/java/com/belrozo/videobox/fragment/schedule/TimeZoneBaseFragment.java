package com.belrozo.videobox.fragment.schedule;

public class TimeZoneBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void returnSelectedTimeZone(java.lang.String a0) {
    }
    public void finishWithResult(android.content.Intent a0) {
    }
    public void onTimeZoneSelected(java.lang.String a0) {
    }
}
