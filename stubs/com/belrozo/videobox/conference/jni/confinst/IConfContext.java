// Stand-in for the native meeting engine type IConfContext: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfContext extends com.belrozo.videobox.confapp.CmmConfContext {
    public boolean isVideoOn() {
        return false;
    }
}
