// Stand-in for the native meeting engine type ZMCameraMgr: plain Java, state kept in memory.
package com.belrozo.nydus.camera;

public class ZMCameraMgr {
    public static int getNumberOfCameras() {
        return 0;
    }
    public static boolean isFrontCamera(java.lang.String a0) {
        return false;
    }
}
