// Stand-in for the native meeting engine type IPBXMessageDataAPI: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class IPBXMessageDataAPI {
    public com.belrozo.videobox.sip.server.IPBXMessageSession getSessionById(java.lang.String a0) {
        return null;
    }
}
