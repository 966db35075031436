// Stand-in for the native meeting engine type PhoneProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class PhoneProtos {
    public static class PBXEmergencyNumberProto {
        public boolean getIsEmergency() {
            return false;
        }
    }
    public static class CloudPBX {
        public java.lang.Object getExtension() {
            return null;
        }
    }
}
