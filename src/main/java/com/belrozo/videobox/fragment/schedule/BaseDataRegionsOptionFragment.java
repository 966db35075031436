package com.belrozo.videobox.fragment.schedule;

public class BaseDataRegionsOptionFragment extends us.zoom.androidlib.app.ZMFragment {
    public void onRegionSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
    }
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
    public android.app.Dialog getDialog() {
        return null;
    }
    public boolean getShowsDialog() {
        return false;
    }
    public void onDataRegionsSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
}
