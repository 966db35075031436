// Stand-in for the native meeting engine type AbsCameraCapture: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.nydus.camera;

public class AbsCameraCapture {
    public void startCapture() {
    }
    public void stopCapture(boolean a0) {
    }
}
