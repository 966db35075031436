// Stand-in for the native meeting engine type ZMPhoneNumberHelper: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class ZMPhoneNumberHelper {
    public com.belrozo.videobox.ptapp.PhoneProtos.PBXEmergencyNumberProto queryEmergencyNumber(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
