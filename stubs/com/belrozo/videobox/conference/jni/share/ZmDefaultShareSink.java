// Stand-in for the native meeting engine type ZmDefaultShareSink: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.share;

public class ZmDefaultShareSink {
    public static java.lang.Object getInstance() {
        return null;
    }
}
