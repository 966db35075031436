package com.belrozo.videobox.fragment.schedule;

public class ZmBaseSelectDialInCountryFragment extends us.zoom.androidlib.app.ZMFragment {
    public static final String ARG_COUNTRY_ENTRIES = "ARG_COUNTRY_ENTRIES";
    public static final String ARG_SELECTED_COUNTRIES = "ARG_SELECTED_COUNTRIES";
    // The fragment's root view, once created.
    protected android.view.View rootView;
    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupRootView();
    }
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
        public final java.lang.String country;
        public final boolean selected;
        public CountryEntry(java.lang.String country, boolean selected) {
            this.country = country;
            this.selected = selected;
        }
        public CountryEntry() {
            this("", false);
        }
        @Override
        public java.lang.String toString() {
            return country;
        }
        public java.lang.Object toParcelable() {
            return null;
        }
    }
}
