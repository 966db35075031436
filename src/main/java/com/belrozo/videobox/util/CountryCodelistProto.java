package com.belrozo.videobox.util;

public class CountryCodelistProto {
    public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.CountryCodePT> getCallinCountryCodesList() {
        return new java.util.ArrayList<>();
    }
}
