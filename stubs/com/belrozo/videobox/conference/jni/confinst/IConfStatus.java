// Stand-in for the native meeting engine type IConfStatus: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfStatus {
    public boolean isShareDisabledByInfoBarrier() {
        return false;
    }
    public boolean isMyself(long a0) {
        return false;
    }
}
