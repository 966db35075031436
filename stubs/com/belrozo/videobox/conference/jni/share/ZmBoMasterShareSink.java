// Stand-in for the native meeting engine's share sink of the breakout-room master (conf instance type 2): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni.share;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmBoMasterShareSink extends ConfInstSession {
    private static ZmBoMasterShareSink sInstance;

    private ZmBoMasterShareSink() {
        super(2);
    }
    public static synchronized ZmBoMasterShareSink getInstance() {
        if (sInstance == null) {
            sInstance = new ZmBoMasterShareSink();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmBoMasterShareSink";
    }
}
