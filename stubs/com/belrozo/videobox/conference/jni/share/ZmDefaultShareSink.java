// Stand-in for the native meeting engine's share sink of the main meeting (conf instance type 1): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmDefaultShareSink extends ConfInstSession {
    private static ZmDefaultShareSink sInstance;

    private ZmDefaultShareSink() {
        super(1);
    }
    public static synchronized ZmDefaultShareSink getInstance() {
        if (sInstance == null) {
            sInstance = new ZmDefaultShareSink();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmDefaultShareSink";
    }
}
