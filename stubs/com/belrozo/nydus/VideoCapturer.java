// Stand-in for the native meeting engine type VideoCapturer: plain Java, state kept in memory.
package com.belrozo.nydus;

public class VideoCapturer {
    public static com.belrozo.nydus.VideoCapturer getInstance() {
        return null;
    }
    public boolean isCapturing() {
        return false;
    }
    public void takePicture() {
    }
    public long getPopCameraDelay() {
        return 0;
    }
}
