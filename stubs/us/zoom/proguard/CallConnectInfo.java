// Stand-in for the native meeting engine type CallConnectInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CallConnectInfo {
    public int getBackgroundRes() {
        return 0;
    }
    public java.lang.String getTitle() {
        return "";
    }
    public boolean isAvatarVisible() {
        return false;
    }
    public String getAvatar() {
        return null;
    }
    public int getTipResId() {
        return 0;
    }
}
