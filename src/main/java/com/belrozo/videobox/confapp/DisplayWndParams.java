package com.belrozo.videobox.confapp;

public class DisplayWndParams {
    public com.belrozo.videobox.confapp.ConfAppProtos.DisplayWndParams newBuilder() {
        return null;
    }
    public java.lang.Object setHWnd(long a0) {
        return null;
    }
    public java.lang.Object toByteArray() {
        return null;
    }
}
