// Stand-in for the native meeting engine type ConfAppEvents: keeps the listeners of the in-meeting apps events and calls them back.
package us.zoom.proguard;

public class ConfAppEvents {
    public static us.zoom.proguard.ConfAppEvents getInstance() {
        if (sInstance == null) {
            sInstance = new ConfAppEvents();
        }
        return sInstance;
    }
    private static ConfAppEvents sInstance;
    private final java.util.List<ConfAppListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(ConfAppListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(ConfAppListener listener) {
        listeners.remove(listener);
    }
    public void notifyConfAppListResult(boolean success) {
        for (ConfAppListener listener : listeners) {
            listener.onConfAppListResult(success);
        }
    }
    public void notifyConfAppIconDownloaded(boolean success, java.lang.String appId, java.lang.String localPath) {
        for (ConfAppListener listener : listeners) {
            listener.onConfAppIconDownloaded(success, appId, localPath);
        }
    }
    public void notifyConfAppLearnMoreLinkReceived(boolean success, java.lang.String appId, java.lang.String link) {
        for (ConfAppListener listener : listeners) {
            listener.onConfAppLearnMoreLinkReceived(success, appId, link);
        }
    }
    public interface ConfAppListener {
        void onConfAppListResult(boolean success);
        void onConfAppIconDownloaded(boolean success, java.lang.String appId, java.lang.String localPath);
        void onConfAppLearnMoreLinkReceived(boolean success, java.lang.String appId, java.lang.String link);
    }
    public static class ConfAppListenerAdapter implements ConfAppListener {
        public void onConfAppListResult(boolean success) {
        }
        public void onConfAppIconDownloaded(boolean success, java.lang.String appId, java.lang.String localPath) {
        }
        public void onConfAppLearnMoreLinkReceived(boolean success, java.lang.String appId, java.lang.String link) {
        }
    }
}
