// Stand-in for the native meeting engine type SipSettings: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class SipSettings {
    public static com.belrozo.videobox.sip.server.SipSettings getInstance() {
        return null;
    }
    public java.lang.String getMyNumber() {
        return "";
    }
}
