// Stand-in for the native meeting engine type ZmBaseConfInst: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.confinst;

public class ZmBaseConfInst {
    public com.belrozo.videobox.confapp.ShareSessionMgr getShareObj() {
        return null;
    }
    public void releaseConfResource() {
    }
}
