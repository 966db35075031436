// Stand-in for the native meeting engine type Mainboard: plain Java, state kept in memory.
package com.belrozo.videobox.mainboard;

public class Mainboard {
    public static com.belrozo.videobox.mainboard.Mainboard getMainboard() {
        return null;
    }
    public boolean isInitialized() {
        return false;
    }
    public static java.lang.String getDeviceDefaultName() {
        return "";
    }
    public boolean isSDKConfAppCreated() {
        return false;
    }
    public void notifyUrlAction(java.lang.String a0) {
    }
}
