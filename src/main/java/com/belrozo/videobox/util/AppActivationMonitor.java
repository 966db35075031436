package com.belrozo.videobox.util;

public class AppActivationMonitor {
    public static com.belrozo.videobox.util.AppActivationMonitor getInstance() {
        return null;
    }
    public void removeListener(com.belrozo.videobox.util.AppActivationMonitor.AppActivationListener a0) {
    }
    public void addListener(com.belrozo.videobox.util.AppActivationMonitor.AppActivationListener a0) {
    }
    public static class AppActivationListener {
        public void onAppInactivated() {
        }
        public void onAppActivated() {
        }
    }
}
