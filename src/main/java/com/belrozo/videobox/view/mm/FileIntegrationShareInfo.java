package com.belrozo.videobox.view.mm;

public class FileIntegrationShareInfo {
    public java.lang.String getFileName() {
        return "";
    }
}
