// Stand-in for the native meeting engine's green-room conference instance.
package com.belrozo.videobox.conference.jni.confinst;

public class ZmGRConfInst extends ZmDefaultConfInst {
    private static ZmGRConfInst instance;

    private ZmGRConfInst() {
        super(4);
    }

    public static synchronized IConfInst getInstance() {
        if (instance == null) {
            instance = new ZmGRConfInst();
        }
        return instance;
    }
}
