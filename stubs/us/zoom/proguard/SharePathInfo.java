// Stand-in for the native meeting engine type SharePathInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SharePathInfo {
    public java.lang.String getPath() {
        return "";
    }
    public boolean isShowShareTip() {
        return false;
    }
}
