// Stand-in for the native meeting engine type ZmConfGRCallback: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni;

public class ZmConfGRCallback {
    public static com.belrozo.videobox.conference.jni.ZmConfGRCallback getInstance() {
        if (sInstance == null) {
            sInstance = new ZmConfGRCallback();
        }
        return sInstance;
    }
    public void initialize() {
    }
    private static ZmConfGRCallback sInstance;
}
