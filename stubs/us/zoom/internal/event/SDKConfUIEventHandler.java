// Stand-in for the native meeting engine type SDKConfUIEventHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.internal.event;

/**
 * Keeps one lazily created instance and a listener list that skips null and duplicates, but
 * nothing in this stub ever calls the listeners.
 */
public class SDKConfUIEventHandler {
    private static SDKConfUIEventHandler instance;
    private final java.util.List<ISDKConfUIListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized SDKConfUIEventHandler getInstance() {
        if (instance == null) {
            instance = new SDKConfUIEventHandler();
        }
        return instance;
    }
    public void addListener(ISDKConfUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }
    public static class SimpleSDKConfUIListener implements us.zoom.internal.event.SDKConfUIEventHandler.ISDKConfUIListener {
        public boolean onConfStatusChanged2(int a0, long a1) {
            return false;
        }
        public boolean onUserEvent(int a0, long a1, long a2, int a3) {
            return false;
        }
        public boolean onUserStatusChanged(int a0, long a1, int a2) {
            return false;
        }
    }
    public interface ISDKConfUIListener {
        boolean onConfStatusChanged2(int a0, long a1);
        boolean onUserEvent(int a0, long a1, long a2, int a3);
        boolean onUserStatusChanged(int a0, long a1, int a2);
    }
}
