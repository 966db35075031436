// Stand-in for the native meeting engine type SipCallTransfer: hands a call this phone holds over to another number.
package com.belrozo.videobox.sip.server;

public class SipCallTransfer {
    // Transfers the call (0 attended, 1 blind, 2 from a meeting) to the number; the call then leaves this phone.
    // A call the phone doesn't hold, or no number, is not transferred.
    public static boolean transfer(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, int a4) {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        if (a0 == null || a1 == null || a1.isEmpty() || manager.getCallItemByCallID(a0) == null) {
            return false;
        }
        manager.removeCall(a0);
        return true;
    }
}
