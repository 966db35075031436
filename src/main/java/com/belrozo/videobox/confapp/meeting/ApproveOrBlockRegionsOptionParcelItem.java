package com.belrozo.videobox.confapp.meeting;

public class ApproveOrBlockRegionsOptionParcelItem {
    public void setmSelectedType(int a0) {
    }
    public void setmSelectedCountries(java.util.List<String> a0) {
    }
    public int getmSelectedType() {
        return 0;
    }
    public java.util.List<String> getmSelectedCountries() {
        return new java.util.ArrayList<>();
    }
    public java.lang.String getmDefaultRegions() {
        return "";
    }
    public java.util.List<String> getmAllCountries() {
        return new java.util.ArrayList<>();
    }
}
