// Stand-in for the native meeting engine type ShareByPathInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareByPathInfo {
    public ShareByPathInfo(java.lang.String a0, boolean a1) {
    }
    public ShareByPathInfo() {
    }
}
