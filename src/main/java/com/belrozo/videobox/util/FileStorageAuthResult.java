package com.belrozo.videobox.util;

public class FileStorageAuthResult {
    public boolean getResult() {
        return false;
    }
    public java.lang.String getSessionId() {
        return "";
    }
}
