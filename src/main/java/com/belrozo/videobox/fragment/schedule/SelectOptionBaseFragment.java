package com.belrozo.videobox.fragment.schedule;

public class SelectOptionBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0) {
    }
    public void onCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
    public void onDialInCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
}
