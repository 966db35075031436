// Stand-in for the native meeting engine type ZMCameraCharacteristic: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.nydus.camera;

public class ZMCameraCharacteristic {
    public static final int FACING_FRONT = 1;
}
