package com.belrozo.videobox.confapp;

public class SearchCloudWhiteboardParams {
    public com.belrozo.videobox.confapp.ConfAppProtos.SearchCloudWhiteboardParams newBuilder() {
        return null;
    }
    public int setPageSize(int a0) {
        return 0;
    }
    public java.lang.Object toByteArray() {
        return null;
    }
}
