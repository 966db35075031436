// Stand-in for the native meeting engine type AbsCameraCapture: plain Java, state kept in memory.
package com.belrozo.nydus.camera;

public class AbsCameraCapture {
    public void startCapture() {
    }
    public void stopCapture(boolean a0) {
    }
}
