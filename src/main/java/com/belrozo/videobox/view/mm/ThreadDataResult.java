package com.belrozo.videobox.view.mm;

public class ThreadDataResult {
    public java.lang.String getChannelId() {
        return "";
    }
    public boolean getPreviewNoPermission() {
        return false;
    }
    public java.lang.Object getThreadIdsList() {
        return null;
    }
}
