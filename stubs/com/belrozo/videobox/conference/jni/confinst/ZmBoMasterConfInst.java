// Stand-in for the native meeting engine's breakout-room master conference instance.
package com.belrozo.videobox.conference.jni.confinst;

public class ZmBoMasterConfInst extends ZmDefaultConfInst {
    private static ZmBoMasterConfInst instance;

    private ZmBoMasterConfInst() {
        super(2);
    }

    public static synchronized IConfInst getInstance() {
        if (instance == null) {
            instance = new ZmBoMasterConfInst();
        }
        return instance;
    }
}
