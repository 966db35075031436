// Stand-in for the native meeting engine type SipMeetingSettings: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class SipMeetingSettings {
    public static com.belrozo.videobox.sip.server.SipMeetingSettings getInstance() {
        if (sInstance == null) {
            sInstance = new SipMeetingSettings();
        }
        return sInstance;
    }
    public boolean isTransferPromptEnabled() {
        return false;
    }
    private static SipMeetingSettings sInstance;
}
