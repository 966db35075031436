// Stand-in for the native meeting engine type IPBXMessageSession: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class IPBXMessageSession {
    public com.belrozo.videobox.sip.server.IPBXFile getFileWithMessageID(java.lang.String a0) {
        return null;
    }
}
