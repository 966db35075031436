/*
 * Singleton built on the first getInstance() call and reused after that. The timestamp setter
 * stores nothing, so getSourceTimestamp always returns 0. The constructors of the nested
 * ActiveSourceInfo keep neither of their arguments.
 */
package com.belrozo.videobox.conference.module;

public class CloudDocumentModule {
    public static com.belrozo.videobox.conference.module.CloudDocumentModule getInstance() {
        if (sInstance == null) {
            sInstance = new CloudDocumentModule();
        }
        return sInstance;
    }
    public void setSourceTimestamp(long a0) {
    }
    public long getSourceTimestamp() {
        return 0;
    }
    private static CloudDocumentModule sInstance;
    public static class ActiveSourceInfo {
        public ActiveSourceInfo(java.lang.String a0, long a1) {
        }
        public ActiveSourceInfo() {
        }
    }
}
