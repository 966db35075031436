/*
 * One monitor, created on the first getInstance call, with listener registration; addListener and
 * removeListener keep no list, so a listener added here is never called back by it.
 */
package com.belrozo.videobox.util;

public class AppActivationMonitor {
    public static com.belrozo.videobox.util.AppActivationMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new AppActivationMonitor();
        }
        return sInstance;
    }
    public void removeListener(com.belrozo.videobox.util.AppActivationMonitor.AppActivationListener a0) {
    }
    public void addListener(com.belrozo.videobox.util.AppActivationMonitor.AppActivationListener a0) {
    }
    private static AppActivationMonitor sInstance;
    /**
     * Both callbacks are empty, so a subclass overrides only the one it needs.
     */
    public static class AppActivationListener {
        public void onAppInactivated() {
        }
        public void onAppActivated() {
        }
    }
}
