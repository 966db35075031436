// Stand-in for the native meeting engine type IMCallbackUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

/**
 * Listeners go into a copy-on-write list that drops null and duplicates, but the stub never calls
 * them, so no search response is delivered.
 */
public class IMCallbackUI {
    private static IMCallbackUI instance;
    private final java.util.List<IIMCallbackUIListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized IMCallbackUI getInstance() {
        if (instance == null) {
            instance = new IMCallbackUI();
        }
        return instance;
    }
    public void addListener(IIMCallbackUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(IIMCallbackUIListener listener) {
        listeners.remove(listener);
    }
    public static class SimpleIMCallbackUIListener implements com.belrozo.videobox.ptapp.IMCallbackUI.IIMCallbackUIListener {
        public void Indicate_LocalSearchContactResponse(java.lang.String a0, java.util.List<String> a1) {
        }
        public void Indicate_SearchFileResponse(java.lang.String a0, int a1, com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults a2) {
        }
    }
    public interface IIMCallbackUIListener {
        void Indicate_LocalSearchContactResponse(java.lang.String a0, java.util.List<String> a1);
        void Indicate_SearchFileResponse(java.lang.String a0, int a1, com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults a2);
    }
}
