package com.belrozo.videobox.conference.module;

public class CloudDocumentModule {
    public static com.belrozo.videobox.conference.module.CloudDocumentModule getInstance() {
        return null;
    }
    public void setSourceTimestamp(long a0) {
    }
    public long getSourceTimestamp() {
        return 0;
    }
    public static class ActiveSourceInfo {
    }
}
