package com.belrozo.videobox.confapp;

public class CloudDocumentSearchResultItem {
    public com.belrozo.videobox.confapp.CloudDocumentSearchResultItem parseFrom(byte[] a0) {
        return null;
    }
    public int getPageSize() {
        return 0;
    }
    public java.lang.Object getPageNumber() {
        return null;
    }
    public java.lang.Object getTotalRecords() {
        return null;
    }
    public java.util.List<String> getDocListList() {
        return new java.util.ArrayList<>();
    }
}
