// Stand-in for the native meeting engine's conf callback of the main meeting (conf instance type 1): a session of that instance,
// initialized with it; the stand-in engine sends it no native events.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

public class ZmConfDefaultCallback extends ConfInstSession {
    private static ZmConfDefaultCallback sInstance;

    private ZmConfDefaultCallback() {
        super(1);
    }
    public static synchronized ZmConfDefaultCallback getInstance() {
        if (sInstance == null) {
            sInstance = new ZmConfDefaultCallback();
        }
        return sInstance;
    }
    @Override
    public String getTag() {
        return "ZmConfDefaultCallback";
    }
}
