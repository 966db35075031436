// Stand-in for the native meeting engine type BOUI: keeps the breakout-room UI listeners the engine would call back.
package com.belrozo.videobox.confapp.bo;

public class BOUI {
    public static com.belrozo.videobox.confapp.bo.BOUI getInstance() {
        if (sInstance == null) {
            sInstance = new BOUI();
        }
        return sInstance;
    }
    private final java.util.List<SimpleBOUIListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public void addListener(com.belrozo.videobox.confapp.bo.BOUI.SimpleBOUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(com.belrozo.videobox.confapp.bo.BOUI.SimpleBOUIListener listener) {
        listeners.remove(listener);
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
        public void onBOStartRequestReceived(com.belrozo.videobox.confapp.bo.BOObject a0, int a1) {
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
        public void onBOSwitchRequestReceived(com.belrozo.videobox.confapp.bo.BOObject a0, int a1) {
        }
        public void onHelpRequestHandleResultReceived(int a0) {
        }
    }
}
