// Stand-in for the native meeting engine type WebShareInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class WebShareInfo {
    public WebShareInfo(java.lang.String a0) {
    }
    public WebShareInfo() {
    }
}
