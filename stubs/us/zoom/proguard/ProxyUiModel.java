// Stand-in for the native meeting engine type ProxyUiModel: plain Java, state kept in memory.
package us.zoom.proguard;

public class ProxyUiModel {
    public void registerVideoCallback(VideoRenderCallback a0) {
    }
    public void registerShareCallback(ShareViewCallback a0) {
    }
    public void unregisterAll() {
    }
}
