package com.belrozo.annotate;

public class DASUserListResponse {
    public com.belrozo.annotate.DASUserListResponse parseFrom(byte[] a0) {
        return null;
    }
    public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo> getAnnoUserInfoListList() {
        return new java.util.ArrayList<>();
    }
    public java.lang.String getRequestId() {
        return "";
    }
    public java.lang.Object getRspCode() {
        return null;
    }
    public java.lang.String getAccountName() {
        return "";
    }
}
