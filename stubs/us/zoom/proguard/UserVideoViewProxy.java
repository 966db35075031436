// Stand-in for the native meeting engine type UserVideoViewProxy: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface UserVideoViewProxy {
    us.zoom.proguard.CmdMessage getUserInfo();
    void detachView();
    void notifyWatermarkStatusChanged();
    void setUserInfo(us.zoom.proguard.CmdMessage a0);
    void setActive(boolean a0);
    void setSubscriptionList(java.util.List<us.zoom.proguard.RenderOperation> a0);
    void restart();
}
