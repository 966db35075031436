// Stand-in for the native meeting engine type CallMonitorEndpointsInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class CallMonitorEndpointsInfo {
    public us.zoom.proguard.CallMonitorEndpointInfo getMyEndpoint() {
        return null;
    }
    public java.lang.Object getVerifyInfo() {
        return null;
    }
    public us.zoom.proguard.CallMonitorEndpointInfo getPrimaryEndpoint() {
        return null;
    }
    public java.util.List<us.zoom.proguard.CallMonitorEndpointInfo> getMonitorEndpoints() {
        return new java.util.ArrayList<>();
    }
}
