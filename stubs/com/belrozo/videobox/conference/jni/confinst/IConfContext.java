// Stand-in for the native meeting engine type IConfContext: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfContext {
    public boolean isVideoOn() {
        return false;
    }
}
