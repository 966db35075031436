// Stand-in for the native meeting engine type CallMonitorEndpointInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class CallMonitorEndpointInfo {
    public boolean isMe() {
        return false;
    }
    public java.lang.String getDisplayName() {
        return "";
    }
    public java.lang.Object getJid() {
        return null;
    }
    public java.lang.String getNumber() {
        return "";
    }
}
