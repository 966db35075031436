// Stand-in for the native meeting engine type ZMCameraMgr: the device's one camera; otherwise the members the module
// calls, answering as an engine with nothing loaded.
package com.belrozo.nydus.camera;

public class ZMCameraMgr {
    public static int getNumberOfCameras() {
        return 1;
    }
    public static boolean isFrontCamera(java.lang.String a0) {
        return false;
    }
    // Facing of the camera with this id (ZMCameraCharacteristic.FACING_*); without cameras, back.
    public static int getCameraFacing(java.lang.String a0) {
        return 0;
    }
}
