package com.belrozo.videobox.confapp;

public class AnnoJniParams {
    public com.belrozo.videobox.confapp.ConfAppProtos.AnnoJniParams newBuilder() {
        return null;
    }
    public java.lang.Object setViewHandle(long a0) {
        return null;
    }
    public java.lang.Object toByteArray() {
        return null;
    }
}
