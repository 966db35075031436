// Stand-in for the native meeting engine type CmmVideoStatus: plain Java, state kept in memory.
package com.belrozo.videobox.conference.module;

public class CmmVideoStatus {
    public java.lang.Object getIsSending() {
        return null;
    }
}
