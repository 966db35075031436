// Stand-in for the native meeting engine type SipCallTransfer: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class SipCallTransfer {
    public static boolean transfer(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, int a4) {
        return false;
    }
}
