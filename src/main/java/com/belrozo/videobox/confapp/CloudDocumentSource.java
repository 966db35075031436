package com.belrozo.videobox.confapp;

public class CloudDocumentSource {
    public com.belrozo.videobox.confapp.ConfAppProtos.CloudDocumentSource parseFrom(byte[] a0) {
        return null;
    }
}
