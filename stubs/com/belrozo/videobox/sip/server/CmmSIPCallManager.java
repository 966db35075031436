// Stand-in for the native meeting engine type CmmSIPCallManager: the phone calls this client holds, in memory, and
// the members the module calls, answering as an engine with no PBX account otherwise.
package com.belrozo.videobox.sip.server;

public class CmmSIPCallManager {
    public static com.belrozo.videobox.sip.server.CmmSIPCallManager getInstance() {
        if (sInstance == null) {
            sInstance = new CmmSIPCallManager();
        }
        return sInstance;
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
    // The calls this phone holds, by call id.
    private final java.util.Map<String, com.belrozo.videobox.sip.server.CmmSIPCallItem> calls = new java.util.HashMap<>();
    private int lastCallId;
    public com.belrozo.videobox.sip.server.CmmSIPCallItem getCallItemByCallID(java.lang.String a0) {
        return calls.get(a0);
    }
    // Calls the number: the phone holds the call under the id returned.
    public java.lang.String callPeer(java.lang.String number) {
        String callId = "call-" + (++lastCallId);
        calls.put(callId, new com.belrozo.videobox.sip.server.CmmSIPCallItem());
        return callId;
    }
    // A call transferred away leaves this phone.
    void removeCall(java.lang.String callId) {
        calls.remove(callId);
    }
    // The loading message the phone UI should show (the engine shows it as a banner), by its id.
    private java.lang.String loadingMessage;
    private int loadingMessageId;
    public void showLoadingMessage(java.lang.String message, int id, boolean cancelable, android.graphics.drawable.Drawable icon) {
        loadingMessage = message;
        loadingMessageId = id;
    }
    public java.lang.String getLoadingMessage(int id) {
        return id == loadingMessageId ? loadingMessage : null;
    }
    public boolean isInMeeting() {
        return false;
    }
    private final com.belrozo.videobox.sip.server.ISIPCallConfigration callConfiguration = new com.belrozo.videobox.sip.server.ISIPCallConfigration();
    public com.belrozo.videobox.sip.server.ISIPCallConfigration getCallConfiguration() {
        return callConfiguration;
    }
    public void addListener(com.belrozo.videobox.sip.server.SIPCallEventListenerUI.ISIPCallEventListener a0) {
    }
    public void removeListener(com.belrozo.videobox.sip.server.SIPCallEventListenerUI.ISIPCallEventListener a0) {
    }
    public void removeListener(com.belrozo.videobox.sip.server.SIPCallEventListenerUI.CallEventListener a0) {
    }
    public void addListener(com.belrozo.videobox.sip.server.SIPCallEventListenerUI.CallEventListener a0) {
    }
    private static CmmSIPCallManager sInstance;
}
