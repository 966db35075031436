// Stand-in for the native meeting engine type AbsVideoRenderCallback: the video render callback of a screen: forwards the engine's render calls to a video proxy for a screen (its host), both held weakly.
package us.zoom.proguard;

public class AbsVideoRenderCallback<T0, T1> {
    public void startRender(us.zoom.proguard.CmdMessage a0) {
    }
    public void stopRender(boolean a0) {
    }
    public void onRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
    public void updateRender() {
    }
    public void refreshRender() {
    }
    public void resetRender() {
    }
    public us.zoom.proguard.CmdMessage getActiveVideoInfo() {
        return null;
    }
    private java.lang.ref.WeakReference<T0> proxy;
    private java.lang.ref.WeakReference<T1> host;

    public void setProxy(T0 proxy) {
        this.proxy = proxy == null ? null : new java.lang.ref.WeakReference<>(proxy);
    }
    public void setHost(T1 host) {
        this.host = host == null ? null : new java.lang.ref.WeakReference<>(host);
    }
    // The proxy as whichever of its interfaces the caller needs.
    @SuppressWarnings("unchecked")
    public <R> R getProxy() {
        return proxy == null ? null : (R) proxy.get();
    }
    public T1 getHost() {
        return host == null ? null : host.get();
    }
    public void detach() {
        proxy = null;
        host = null;
    }
}
