package com.belrozo.videobox.util;

public class CountryCodeItem {
    public java.lang.Object isoCountryCode;
    public CountryCodeItem(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    public CountryCodeItem() {
    }
    public com.belrozo.videobox.fragment.SelectCountryCodeFragment.CountryCodeItem readFromPreference(java.lang.String a0) {
        return null;
    }
}
