package com.belrozo.videobox.util;

public class FileStorageCreateDownloadLinkResult {
    public com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult getBaseResult() {
        return null;
    }
    public java.lang.String getDownloadLink() {
        return "";
    }
}
