package com.belrozo.videobox.util;

public class FileIntegrationShareInfo {
    public com.belrozo.videobox.ptapp.IMProtos.FileIntegrationShareInfo newBuilder() {
        return null;
    }
    public java.lang.Object setThirdFileStorage(boolean a0) {
        return null;
    }
    public java.lang.String getFileName() {
        return "";
    }
    public int getType() {
        return 0;
    }
    public java.lang.Object getIntegrationFileID() {
        return null;
    }
    public java.lang.String getPreviewUrl() {
        return "";
    }
    public java.lang.String getDownloadUrl() {
        return "";
    }
    public java.lang.String getThumbnailUrl() {
        return "";
    }
    public java.lang.String getPreviewPath() {
        return "";
    }
    public int getFileSize() {
        return 0;
    }
}
