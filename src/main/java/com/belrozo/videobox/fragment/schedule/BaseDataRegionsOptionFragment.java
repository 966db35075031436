package com.belrozo.videobox.fragment.schedule;

public class BaseDataRegionsOptionFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void onRegionSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
    }
    public void onDataRegionsSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0) {
    }
}
