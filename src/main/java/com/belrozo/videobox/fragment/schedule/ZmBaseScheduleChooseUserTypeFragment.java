package com.belrozo.videobox.fragment.schedule;

public class ZmBaseScheduleChooseUserTypeFragment extends us.zoom.androidlib.app.ZMFragment {
    public void onAuthItemSelected(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
    }
    public void finishFragment(boolean a0) {
    }
    public void openDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
    }
    public void onSelectAuthItem(com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem a0) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public void onShowDomainList(java.lang.String a0, boolean a1, java.lang.String a2) {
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
    public void showNow(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
}
