// Stand-in for the native meeting engine type PhoneProtos: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class PhoneProtos {
    public static class PBXEmergencyNumberProto {
    }
    public static class CloudPBX {
    }
}
