// Stand-in for the native meeting engine type Mainboard: the members the module calls, answering as an engine with nothing loaded.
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
