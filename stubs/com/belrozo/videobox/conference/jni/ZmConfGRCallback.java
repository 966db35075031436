// Stand-in for the native meeting engine's conf callback of the green room (conf instance type 4): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmConfGRCallback extends ConfInstSession {
    private static ZmConfGRCallback sInstance;

    private ZmConfGRCallback() {
        super(4);
    }
    public static synchronized ZmConfGRCallback getInstance() {
        if (sInstance == null) {
            sInstance = new ZmConfGRCallback();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmConfGRCallback";
    }
}
