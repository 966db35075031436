// Stand-in for the native meeting engine type EmbeddedFileIntegrationUICallback: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class EmbeddedFileIntegrationUICallback {
    public static com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback getInstance() {
        return null;
    }
    public void addListener(IEmbeddedFileIntegrationUICallbackListener a0) {
    }
    public static class IEmbeddedFileIntegrationUICallbackListener {
    }
    public static class SimpleEmbeddedFileIntegrationUICallbackListener {
        public void onCreateDirectLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDirectLinkResult a0) {
        }
        public void onCreateDownloadLink(com.belrozo.videobox.ptapp.PTAppProtos.FileStorageCreateDownloadLinkResult a0) {
        }
    }
}
