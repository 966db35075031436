// Stand-in for the native meeting engine type IPBXMessageDataAPI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class IPBXMessageDataAPI {
    public com.belrozo.videobox.sip.server.IPBXMessageSession getSessionById(java.lang.String a0) {
        return null;
    }
}
