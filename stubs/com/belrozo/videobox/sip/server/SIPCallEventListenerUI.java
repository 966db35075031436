// Stand-in for the native meeting engine type SIPCallEventListenerUI: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class SIPCallEventListenerUI {
    public static class SimpleSIPCallEventListener {
        public void OnNewCallGenerate(java.lang.String a0, int a1) {
        }
    }
    public static class CallEventListenerAdapter {
        public void OnCallMonitorEndpointsEvent(java.lang.String a0, int a1, java.util.List<us.zoom.proguard.CallMonitorEndpointInfo> a2, us.zoom.proguard.CallMonitorEndpointsInfo a3) {
        }
    }
    public static class ISIPCallEventListener {
    }
    public static class CallEventListener {
    }
}
