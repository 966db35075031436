package com.belrozo.videobox.util;

public class FileStorageCreateDirectLinkResult {
    public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
        return null;
    }
    public java.lang.String getDirectLink() {
        return "";
    }
}
