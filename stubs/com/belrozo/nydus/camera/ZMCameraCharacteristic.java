// Stand-in for the native meeting engine type ZMCameraCharacteristic: plain Java, state kept in memory.
package com.belrozo.nydus.camera;

public class ZMCameraCharacteristic {
    public static final int FACING_FRONT = 1;
}
