// Stand-in for the native meeting engine type IPBXMessageSession: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class IPBXMessageSession {
    public com.belrozo.videobox.sip.server.IPBXFile getFileWithMessageID(java.lang.String a0) {
        return null;
    }
}
