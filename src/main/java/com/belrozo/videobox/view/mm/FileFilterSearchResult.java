package com.belrozo.videobox.view.mm;

public class FileFilterSearchResult {
    public java.lang.String getFileId() {
        return "";
    }
    public java.lang.Object getMatchInfosList() {
        return null;
    }
}
