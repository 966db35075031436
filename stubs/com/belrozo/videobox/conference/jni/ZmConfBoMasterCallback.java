// Stand-in for the native meeting engine's conf callback of the breakout-room master (conf instance type 2): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmConfBoMasterCallback extends ConfInstSession {
    private static ZmConfBoMasterCallback sInstance;

    private ZmConfBoMasterCallback() {
        super(2);
    }
    public static synchronized ZmConfBoMasterCallback getInstance() {
        if (sInstance == null) {
            sInstance = new ZmConfBoMasterCallback();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmConfBoMasterCallback";
    }
}
