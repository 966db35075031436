package com.belrozo.videobox.fragment.schedule;

public class ZmBaseScheduleChooseUserTypeFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void onAuthItemSelected(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
    }
    public void openDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
    }
    public void onSelectAuthItem(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
    }
    public void onShowDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
    }
}
