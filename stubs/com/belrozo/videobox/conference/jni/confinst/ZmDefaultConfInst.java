// Stand-in for the native meeting engine's default (main meeting) conference instance.
package com.belrozo.videobox.conference.jni.confinst;

public class ZmDefaultConfInst extends ZmBaseConfInst {
    private static ZmDefaultConfInst instance;

    protected ZmDefaultConfInst(int confinstType) {
        super(confinstType);
    }

    public static synchronized IConfInst getBaseDefaultConfInst() {
        return getDefaultConfInst();
    }

    public static synchronized IDefaultConfInst getDefaultConfInst() {
        if (instance == null) {
            instance = new ZmDefaultConfInst(1);
        }
        return instance;
    }
}
