// Stand-in for the native meeting engine type SIPCallEventListenerUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

/**
 * A lazily created synchronized singleton keeps a copy-on-write list of distinct non-null
 * listeners, but nothing in this class ever calls them, so adding a listener brings no events.
 */
public class SIPCallEventListenerUI {
    private static SIPCallEventListenerUI instance;
    private final java.util.List<ISIPCallEventListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized SIPCallEventListenerUI getInstance() {
        if (instance == null) {
            instance = new SIPCallEventListenerUI();
        }
        return instance;
    }
    public void addListener(ISIPCallEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(ISIPCallEventListener listener) {
        listeners.remove(listener);
    }
    public static class SimpleSIPCallEventListener implements com.belrozo.videobox.sip.server.SIPCallEventListenerUI.ISIPCallEventListener {
        public void OnNewCallGenerate(java.lang.String a0, int a1) {
        }
    }
    public static class CallEventListenerAdapter implements CallEventListener {
        public void OnCallMonitorEndpointsEvent(java.lang.String a0, int a1, java.util.List<us.zoom.proguard.CallMonitorEndpointInfo> a2, us.zoom.proguard.CallMonitorEndpointsInfo a3) {
        }
    }
    public interface ISIPCallEventListener {
        void OnNewCallGenerate(java.lang.String a0, int a1);
    }
    public interface CallEventListener {
        void OnCallMonitorEndpointsEvent(java.lang.String callId, int event, java.util.List<us.zoom.proguard.CallMonitorEndpointInfo> endpoints, us.zoom.proguard.CallMonitorEndpointsInfo info);
    }
}
