package com.belrozo.videobox.fragment.schedule;

public class ZmBaseSelectDialInCountryFragment extends us.zoom.androidlib.app.ZMFragment {
    public void performCancel() {
    }
    public void setupRootView() {
    }
    public void onClick(android.view.View a0) {
    }
    public void onKeyboardClosed() {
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
    public void onCountriesSelected(java.util.ArrayList<String> a0, java.util.ArrayList<String> a1) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public void dismiss() {
    }
    public int getLayoutId() {
        return 0;
    }
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
    public static class CountryEntry {
        public CountryEntry(java.lang.String a0, boolean a1) {
        }
        public CountryEntry() {
        }
        public java.lang.Object toParcelable() {
            return null;
        }
    }
}
