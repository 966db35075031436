// Stand-in for the native meeting engine type ProxyUiModel: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ProxyUiModel {
    public void registerVideoCallback(java.lang.Object a0) {
    }
    public void registerShareCallback(java.lang.Object a0) {
    }
    public void unregisterAll() {
    }
}
