package com.belrozo.videobox.fragment;

public class SelectCountryCodeFragment extends us.zoom.androidlib.app.ZMFragment {
    public static com.belrozo.videobox.util.CountryCodeItem CountryCodeItem;
    public static class CountryCodeItem {
    }
}
