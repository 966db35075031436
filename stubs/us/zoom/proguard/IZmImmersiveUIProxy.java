// Stand-in for the native meeting engine type IZmImmersiveUIProxy: plain Java, state kept in memory.
package us.zoom.proguard;

public interface IZmImmersiveUIProxy {
    void applyImmersiveView(boolean a0);
    void destroyImmersiveView(boolean a0);
    void lockImmersiveGalleryView(boolean a0);
    void checkShowDownloadBar();
    void destroyDownloadBar();
    void checkShowImmersiveTip(int a0);
}
