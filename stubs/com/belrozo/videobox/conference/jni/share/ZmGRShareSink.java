// Stand-in for the native meeting engine's share sink of the green room (conf instance type 4): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmGRShareSink extends ConfInstSession {
    private static ZmGRShareSink sInstance;

    private ZmGRShareSink() {
        super(4);
    }
    public static synchronized ZmGRShareSink getInstance() {
        if (sInstance == null) {
            sInstance = new ZmGRShareSink();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmGRShareSink";
    }
}
