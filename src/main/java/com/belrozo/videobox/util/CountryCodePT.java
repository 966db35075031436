package com.belrozo.videobox.util;

public class CountryCodePT {
    public java.lang.String getId() {
        return "";
    }
    public java.lang.String getCode() {
        return "";
    }
    public java.lang.Object getCalltype() {
        return null;
    }
    public java.lang.Object getDisplaynumber() {
        return null;
    }
    public java.lang.Object getNumber() {
        return null;
    }
    public java.lang.String getName() {
        return "";
    }
}
