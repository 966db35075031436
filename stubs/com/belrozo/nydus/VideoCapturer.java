// Stand-in for the native meeting engine type VideoCapturer: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.nydus;

public class VideoCapturer {
    public static com.belrozo.nydus.VideoCapturer getInstance() {
        if (sInstance == null) {
            sInstance = new VideoCapturer();
        }
        return sInstance;
    }
    public boolean isCapturing() {
        return false;
    }
    public void takePicture() {
    }
    public long getPopCameraDelay() {
        return 0;
    }
    private static VideoCapturer sInstance;
}
