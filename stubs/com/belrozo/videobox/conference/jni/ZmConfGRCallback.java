// Stand-in for the native meeting engine type ZmConfGRCallback: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni;

public class ZmConfGRCallback {
    public static com.belrozo.videobox.conference.jni.ZmConfGRCallback getInstance() {
        return null;
    }
    public void initialize() {
    }
}
