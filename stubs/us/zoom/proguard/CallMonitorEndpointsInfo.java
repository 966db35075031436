// Stand-in for the native meeting engine type CallMonitorEndpointsInfo: the members the module calls, answering as an engine with nothing loaded.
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
