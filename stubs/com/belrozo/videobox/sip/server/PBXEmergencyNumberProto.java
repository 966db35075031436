// Stand-in for the native meeting engine type PBXEmergencyNumberProto: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class PBXEmergencyNumberProto {
}
