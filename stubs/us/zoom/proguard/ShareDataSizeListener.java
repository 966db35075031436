// Stand-in for the native meeting engine type ShareDataSizeListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ShareDataSizeListener {
    void updateShareDataSize(int a0, long a1);
    void switchSubscribedUser(us.zoom.proguard.CmdMessage a0);
    void refreshRenderUnit();
    void stopSubscribing(boolean a0);
    void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0);
    void restartSubscribing();
}
