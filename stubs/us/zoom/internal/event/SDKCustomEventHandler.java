// Stand-in for the native meeting engine type SDKCustomEventHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.event;

/**
 * Keeps one lazily created instance and a listener list that skips null and duplicates, but
 * nothing in this stub ever calls the listeners.
 */
public class SDKCustomEventHandler {
    private static SDKCustomEventHandler instance;
    private final java.util.List<ISDKCustomEventHandlerListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized SDKCustomEventHandler getInstance() {
        if (instance == null) {
            instance = new SDKCustomEventHandler();
        }
        return instance;
    }
    public void addListener(ISDKCustomEventHandlerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(ISDKCustomEventHandlerListener listener) {
        listeners.remove(listener);
    }
    public static class SimpleSDKCustomEventHandlerListener implements us.zoom.internal.event.SDKCustomEventHandler.ISDKCustomEventHandlerListener {
        public void onAttendeePromoteReminder() {
        }
        public void onJoinWebinarAsPanelistDisclaimer() {
        }
        public void onArchiveDisclaimer() {
        }
        public void onLiveStreamDisclaimer() {
        }
        public void onRecordingDisclaimer() {
        }
        public void onRecordingReminder() {
        }
    }
    public interface ISDKCustomEventHandlerListener {
        void onAttendeePromoteReminder();
        void onJoinWebinarAsPanelistDisclaimer();
        void onArchiveDisclaimer();
        void onLiveStreamDisclaimer();
        void onRecordingDisclaimer();
        void onRecordingReminder();
    }
}
