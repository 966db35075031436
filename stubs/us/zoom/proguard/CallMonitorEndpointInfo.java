// Stand-in for the native meeting engine type CallMonitorEndpointInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CallMonitorEndpointInfo {
    public boolean isMe() {
        return false;
    }
    public java.lang.String getDisplayName() {
        return "";
    }
    public java.lang.String getJid() {
        return "";
    }
    public java.lang.String getNumber() {
        return "";
    }
}
