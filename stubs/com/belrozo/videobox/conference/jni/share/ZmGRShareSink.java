// Stand-in for the native meeting engine type ZmGRShareSink: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.share;

public class ZmGRShareSink {
    public static java.lang.Object getInstance() {
        return null;
    }
}
