// Stand-in for the native meeting engine type CmmSIPCallItem: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class CmmSIPCallItem {
    public us.zoom.proguard.CallMonitorEndpointsInfo getCallMonitorEndpoints() {
        return null;
    }
    public java.lang.Object getCallVerifyInfo() {
        return null;
    }
}
