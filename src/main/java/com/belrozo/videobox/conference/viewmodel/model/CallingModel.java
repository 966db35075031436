package com.belrozo.videobox.conference.viewmodel.model;

public class CallingModel {
    public void reset() {
    }
    public us.zoom.proguard.CallConnectInfo getCallConnectInfo() {
        return null;
    }
}
