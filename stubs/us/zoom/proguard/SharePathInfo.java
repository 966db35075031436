// Stand-in for the native meeting engine type SharePathInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class SharePathInfo {
    public java.lang.String getPath() {
        return "";
    }
    public boolean isShowShareTip() {
        return false;
    }
}
