// Stand-in for the native meeting engine type IConfStatus: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.confinst;

public class IConfStatus extends us.zoom.proguard.ConfStatusChecker {
    public boolean isShareDisabledByInfoBarrier() {
        return false;
    }
    IConfInst confInst; // set by its conference instance
    private int wifiSignalQuality;
    private int androidNetworkType;
    // Network quality the app reports to the engine (Wi-Fi level 0-100, network type).
    public void setWifiSignalQuality(int a0) {
        wifiSignalQuality = a0;
    }
    public void setAndroidNetworkType(int a0, int a1) {
        androidNetworkType = a0;
    }
    @Override
    public boolean isMyself(long a0) {
        com.belrozo.videobox.confapp.CmmUser me = confInst == null ? null : confInst.getMyself();
        return me != null && me.getNodeId() == a0;
    }
}
