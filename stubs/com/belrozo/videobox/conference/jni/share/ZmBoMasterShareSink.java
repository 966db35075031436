// Stand-in for the native meeting engine type ZmBoMasterShareSink: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.share;

public class ZmBoMasterShareSink {
    public static java.lang.Object getInstance() {
        return null;
    }
}
