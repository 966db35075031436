package com.belrozo.videobox.fragment.schedule;

public class SelectOptionBaseFragment extends us.zoom.androidlib.app.ZMFragment {
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
    }
    public void onCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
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
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public void onDialInCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
}
