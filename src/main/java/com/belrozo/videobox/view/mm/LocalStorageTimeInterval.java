package com.belrozo.videobox.view.mm;

public class LocalStorageTimeInterval {
    public java.lang.Object getYear() {
        return null;
    }
    public java.lang.Object getMonth() {
        return null;
    }
    public java.lang.Object getDay() {
        return null;
    }
}
