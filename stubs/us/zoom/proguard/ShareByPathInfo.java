// Stand-in for the native meeting engine type ShareByPathInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareByPathInfo {
    public ShareByPathInfo(java.lang.String a0, boolean a1) {
    }
    public ShareByPathInfo() {
    }
}
