// Stand-in for the native meeting engine type ZoomSDKVideoCapability: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class ZoomSDKVideoCapability {
    public ZoomSDKVideoCapability(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
    }
    public ZoomSDKVideoCapability() {
    }
}
