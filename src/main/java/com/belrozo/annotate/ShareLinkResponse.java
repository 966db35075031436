package com.belrozo.annotate;

public class ShareLinkResponse {
    public com.belrozo.annotate.ShareLinkResponse parseFrom(byte[] a0) {
        return null;
    }
    public java.lang.String getRequestId() {
        return "";
    }
    public java.lang.Object getRspCode() {
        return null;
    }
    public java.lang.String getShareUrl() {
        return "";
    }
    public java.lang.Object getShareScope() {
        return null;
    }
    public int getShareRole() {
        return 0;
    }
}
