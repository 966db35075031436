// Stand-in for the native meeting engine type BOUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp.bo;

public class BOUI {
    public static com.belrozo.videobox.confapp.bo.BOUI getInstance() {
        if (sInstance == null) {
            sInstance = new BOUI();
        }
        return sInstance;
    }
    public void addListener(com.belrozo.videobox.confapp.bo.BOUI.SimpleBOUIListener a0) {
    }
    public void removeListener(com.belrozo.videobox.confapp.bo.BOUI.SimpleBOUIListener a0) {
    }
    private static BOUI sInstance;
    public static class SimpleBOUIListener {
        public void OnBOConfReady() {
        }
        public void OnBONewBroadcastMessageReceived(java.lang.String a0, long a1) {
        }
        public void OnBORChangedWhenStarted(java.util.List<String> a0) {
        }
        public void OnBOTitleChangedWhenStarted(java.util.List<String> a0) {
        }
        public void onBOControlStatusChanged(int a0) {
        }
        public void onBORunTimeElapsed(int a0, int a1) {
        }
        public void onBOStartRequestReceived(java.lang.Object a0, int a1) {
        }
        public void onBOStopRequestReceived(int a0) {
        }
        public void onBOStoppingTick(int a0) {
        }
        public void onHelpRequestReceived(java.lang.String a0) {
        }
        public void onMasterConfHostChanged(java.lang.String a0, boolean a1) {
        }
        public void onMasterConfUserListUpdated(java.util.List<String> a0, java.util.List<String> a1, java.util.List<String> a2) {
        }
        public void OnReturnToMainSession(int a0) {
        }
        public void onBOSwitchRequestReceived(java.lang.Object a0, int a1) {
        }
        public void onHelpRequestHandleResultReceived(int a0) {
        }
    }
}
