// Stand-in for the native meeting engine type CmmSIPCallManager: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class CmmSIPCallManager {
    public static com.belrozo.videobox.sip.server.CmmSIPCallManager getInstance() {
        return null;
    }
    public int getCountryCode() {
        return 0;
    }
    public boolean isCloudPBXEnabled() {
        return false;
    }
    public com.belrozo.videobox.ptapp.PhoneProtos.CloudPBX getCloudPBXInfo() {
        return null;
    }
    public com.belrozo.videobox.sip.server.CmmSIPCallItem getCallItemByCallID(java.lang.String a0) {
        return null;
    }
    public boolean isInMeeting() {
        return false;
    }
    public com.belrozo.videobox.sip.server.ISIPCallConfigration getCallConfiguration() {
        return null;
    }
    public void addListener(com.belrozo.videobox.view.mm.ISIPCallEventListener a0) {
    }
    public void removeListener(com.belrozo.videobox.view.mm.ISIPCallEventListener a0) {
    }
    public void removeListener(com.belrozo.videobox.view.sip.cbarge.CallEventListener a0) {
    }
    public void addListener(com.belrozo.videobox.view.sip.cbarge.CallEventListener a0) {
    }
}
