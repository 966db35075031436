// Stand-in for the native meeting engine type SipSettings: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class SipSettings {
    public static com.belrozo.videobox.sip.server.SipSettings getInstance() {
        if (sInstance == null) {
            sInstance = new SipSettings();
        }
        return sInstance;
    }
    public java.lang.String getMyNumber() {
        return "";
    }
    private static SipSettings sInstance;
}
