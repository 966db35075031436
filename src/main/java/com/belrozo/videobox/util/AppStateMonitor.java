/*
 * Same shape as AppActivationMonitor but with its own nested listener type, so the two listener
 * classes are not interchangeable; registration stores nothing.
 */
package com.belrozo.videobox.util;

public class AppStateMonitor {
    public static com.belrozo.videobox.util.AppStateMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new AppStateMonitor();
        }
        return sInstance;
    }
    public void addListener(com.belrozo.videobox.util.AppStateMonitor.AppActivationListener a0) {
    }
    public void removeListener(com.belrozo.videobox.util.AppStateMonitor.AppActivationListener a0) {
    }
    private static AppStateMonitor sInstance;
    /**
     * Empty callbacks, each of which can be overridden on its own.
     */
    public static class AppActivationListener {
        public void onAppActivated() {
        }
        public void onAppInactivated() {
        }
    }
}
