// Stand-in for the native meeting engine type EmbeddedFileIntegrationUICallback: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

/**
 * One synchronized shared instance keeps a copy-on-write listener list that skips null and
 * duplicate listeners, but nothing here ever calls a listener, so no storage result arrives;
 * getNativeHandle always gives 0.
 */
public class EmbeddedFileIntegrationUICallback {
    private static EmbeddedFileIntegrationUICallback instance;
    private final java.util.List<IEmbeddedFileIntegrationUICallbackListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static synchronized EmbeddedFileIntegrationUICallback getInstance() {
        if (instance == null) {
            instance = new EmbeddedFileIntegrationUICallback();
        }
        return instance;
    }
    public void addListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(IEmbeddedFileIntegrationUICallbackListener listener) {
        listeners.remove(listener);
    }
    public long getNativeHandle() {
        return 0;
    }
    public interface IEmbeddedFileIntegrationUICallbackListener {
        void onCreateDirectLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDirectLinkResult a0);
        void onCreateDownloadLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDownloadLinkResult a0);
        void onFileStorageSupportedTypeResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeResult a0);
        void onGetRootNodeInfo(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetRootNodeInfoResult a0);
        void onFileStorageDeleteFileResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult a0);
        void onGetShareInfo(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoResult a0);
        void onAuthResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageAuthResult a0);
    }
    public static class SimpleEmbeddedFileIntegrationUICallbackListener implements com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener {
        public void onCreateDirectLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDirectLinkResult a0) {
        }
        public void onCreateDownloadLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDownloadLinkResult a0) {
        }
        public void onFileStorageSupportedTypeResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeResult a0) {
        }
        public void onGetRootNodeInfo(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetRootNodeInfoResult a0) {
        }
        public void onFileStorageDeleteFileResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult a0) {
        }
        public void onGetShareInfo(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoResult a0) {
        }
        public void onAuthResult(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageAuthResult a0) {
        }
    }
}
