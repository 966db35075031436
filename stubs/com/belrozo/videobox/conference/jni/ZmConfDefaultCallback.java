// Stand-in for the native meeting engine type ZmConfDefaultCallback: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni;

public class ZmConfDefaultCallback {
    public static java.lang.Object getInstance() {
        return null;
    }
}
