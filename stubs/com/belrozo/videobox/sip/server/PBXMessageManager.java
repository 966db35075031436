// Stand-in for the native meeting engine type PBXMessageManager: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class PBXMessageManager {
    public static com.belrozo.videobox.sip.server.PBXMessageManager getInstance() {
        return null;
    }
    public com.belrozo.videobox.sip.server.IPBXMessageDataAPI getMessageDataAPI() {
        return null;
    }
}
