// Stand-in for the native meeting engine type ConfAppEvents: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfAppEvents {
    public static us.zoom.proguard.ConfAppEvents getInstance() {
        return null;
    }
    public void addListener(us.zoom.internal.view.ConfAppListener a0) {
    }
    public void removeListener(us.zoom.internal.view.ConfAppListener a0) {
    }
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
