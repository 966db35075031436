package com.belrozo.videobox.conference.viewmodel.model;

public class CallingModel {
    public void reset() {
    }
    // The call being connected (call me or call out), kept for the calling screen.
    private final us.zoom.proguard.CallConnectInfo callConnectInfo = new us.zoom.proguard.CallConnectInfo();
    public us.zoom.proguard.CallConnectInfo getCallConnectInfo() {
        return callConnectInfo;
    }
}
