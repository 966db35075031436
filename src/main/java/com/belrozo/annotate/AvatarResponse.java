package com.belrozo.annotate;

public class AvatarResponse {
    public com.belrozo.annotate.AvatarResponse parseFrom(byte[] a0) {
        return null;
    }
    public java.lang.String getUserId() {
        return "";
    }
    public java.lang.String getAvatarPath() {
        return "";
    }
    public java.lang.String getRequestId() {
        return "";
    }
    public java.lang.Object getRspCode() {
        return null;
    }
}
