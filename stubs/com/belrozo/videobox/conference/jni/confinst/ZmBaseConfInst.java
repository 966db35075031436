// Stand-in for the native meeting engine's base conference instance (ZmBaseConfInst).
package com.belrozo.videobox.conference.jni.confinst;

public class ZmBaseConfInst extends IDefaultConfInst {
    protected ZmBaseConfInst(int confinstType) {
        super(confinstType);
    }

    // Drops the meeting's resources when the module releases the conference.
    public void releaseConfResource() {
        cleanupConf();
    }
}
