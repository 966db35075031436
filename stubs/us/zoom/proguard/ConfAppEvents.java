// Stand-in for the native meeting engine type ConfAppEvents: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfAppEvents {
    public static us.zoom.proguard.ConfAppEvents getInstance() {
        if (sInstance == null) {
            sInstance = new ConfAppEvents();
        }
        return sInstance;
    }
    public void addListener(us.zoom.proguard.ConfAppEvents.ConfAppListener a0) {
    }
    public void removeListener(us.zoom.proguard.ConfAppEvents.ConfAppListener a0) {
    }
    private static ConfAppEvents sInstance;
    public static class ConfAppListenerAdapter {
        public void onConfAppListResult(boolean a0) {
        }
        public void onConfAppIconDownloaded(boolean a0, java.lang.String a1, java.lang.String a2) {
        }
        public void onConfAppLearnMoreLinkReceived(boolean a0, java.lang.String a1, java.lang.String a2) {
        }
    }
    public static class ConfAppListener {
    }
}
