// Stand-in for the native meeting engine type WebShareInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class WebShareInfo {
    public WebShareInfo(java.lang.String a0) {
    }
    public WebShareInfo() {
    }
}
