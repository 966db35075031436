// Stand-in for the native meeting engine type ZMPhoneNumberHelper: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class ZMPhoneNumberHelper {
    public com.belrozo.videobox.ptapp.PhoneProtos.PBXEmergencyNumberProto queryEmergencyNumber(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
