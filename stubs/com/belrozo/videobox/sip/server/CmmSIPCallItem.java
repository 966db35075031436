// Stand-in for the native meeting engine type CmmSIPCallItem: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class CmmSIPCallItem {
    public us.zoom.proguard.CallMonitorEndpointsInfo getCallMonitorEndpoints() {
        return new us.zoom.proguard.CallMonitorEndpointsInfo();
    }
    public java.lang.Object getCallVerifyInfo() {
        return null;
    }
}
