/*
 * Holds a nested CountryCodeItem with a public isoCountryCode field that none of its three
 * constructors sets, so it stays null unless assigned directly. readFromPreference returns null
 * for any key.
 */
package com.belrozo.videobox.fragment;

public class SelectCountryCodeFragment extends us.zoom.androidlib.app.ZMFragment {
    public static class CountryCodeItem {
        public java.lang.String isoCountryCode;
        public CountryCodeItem(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
        }
        public CountryCodeItem(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.Object a3, java.lang.Object a4, java.lang.Object a5) {
        }
        public CountryCodeItem() {
        }
        public static com.belrozo.videobox.fragment.SelectCountryCodeFragment.CountryCodeItem readFromPreference(java.lang.String a0) {
            return null;
        }
    }
}
