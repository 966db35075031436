// Stand-in for the native meeting engine type ZoomSDKVideoSource: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class ZoomSDKVideoSource {
    public java.lang.Object onInitialize(java.lang.Object a0, java.util.List<us.zoom.sdk.ZoomSDKVideoCapability> a1, us.zoom.sdk.ZoomSDKVideoCapability a2) {
        return null;
    }
    public java.lang.Object onPropertyChange(java.util.List<us.zoom.sdk.ZoomSDKVideoCapability> a0, us.zoom.sdk.ZoomSDKVideoCapability a1) {
        return null;
    }
    public void onStartSend() {
    }
    public void onStopSend() {
    }
    public void onUninitialized() {
    }
}
