package com.belrozo.videobox.confapp;

public class CCMessage {
    public com.belrozo.videobox.confapp.ConfAppProtos.CCMessage parseFrom(byte[] a0) {
        return null;
    }
    public java.lang.String getContent() {
        return "";
    }
}
