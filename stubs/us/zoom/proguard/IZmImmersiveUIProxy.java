// Stand-in for the native meeting engine type IZmImmersiveUIProxy: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface IZmImmersiveUIProxy {
    void applyImmersiveView(boolean a0);
    void destroyImmersiveView(boolean a0);
    void lockImmersiveGalleryView(boolean a0);
    void checkShowDownloadBar();
    void destroyDownloadBar();
    void checkShowImmersiveTip(int a0);
}
