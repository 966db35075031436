// Stand-in for the native meeting engine type IConfStatus: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfStatus extends us.zoom.proguard.ConfStatusChecker {
    public boolean isShareDisabledByInfoBarrier() {
        return false;
    }
    public boolean isMyself(java.lang.String a0) {
        return false;
    }
}
