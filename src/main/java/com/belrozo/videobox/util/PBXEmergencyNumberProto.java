package com.belrozo.videobox.util;

public class PBXEmergencyNumberProto {
    public boolean getIsEmergency() {
        return false;
    }
}
