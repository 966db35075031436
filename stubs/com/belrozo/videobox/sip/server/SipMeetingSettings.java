// Stand-in for the native meeting engine type SipMeetingSettings: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class SipMeetingSettings {
    public static com.belrozo.videobox.sip.server.SipMeetingSettings getInstance() {
        return null;
    }
    public boolean isTransferPromptEnabled() {
        return false;
    }
}
