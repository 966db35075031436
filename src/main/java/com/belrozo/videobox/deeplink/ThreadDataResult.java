package com.belrozo.videobox.deeplink;

public class ThreadDataResult {
    public java.lang.String getChannelId() {
        return "";
    }
    public java.lang.Object getStartThread() {
        return null;
    }
    public java.lang.String getXmsReqId() {
        return "";
    }
}
