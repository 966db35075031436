// Stand-in for the native meeting engine type GalleryProxy: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class GalleryProxy {
    public void release() {
    }
    public void attach(java.lang.Object a0) {
    }
    public void setContentSubscriptionListener(us.zoom.proguard.ContentSubscriptionListener a0) {
    }
    public java.lang.Object getUIInfo() {
        return null;
    }
}
