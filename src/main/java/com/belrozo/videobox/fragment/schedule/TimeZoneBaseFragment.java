package com.belrozo.videobox.fragment.schedule;

public class TimeZoneBaseFragment extends us.zoom.androidlib.app.ZMFragment {
    public void returnSelectedTimeZone(java.lang.String a0) {
    }
    public void finishWithResult(android.content.Intent a0) {
    }
    public void onTimeZoneSelected(java.lang.String a0) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public boolean getShowsDialog() {
        return false;
    }
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public android.app.Dialog getDialog() {
        return null;
    }
}
