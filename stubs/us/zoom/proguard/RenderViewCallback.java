// Stand-in for the meeting engine's thumbnail callback: forwards the engine's thumbnail events to a render proxy
// for a screen (its owner), both held weakly.
package us.zoom.proguard;

public class RenderViewCallback<T0, T1> {
    private java.lang.ref.WeakReference<T0> target;
    private java.lang.ref.WeakReference<T1> owner;

    public void setTarget(T0 target) {
        this.target = target == null ? null : new java.lang.ref.WeakReference<>(target);
    }
    public void setOwner(T1 owner) {
        this.owner = owner == null ? null : new java.lang.ref.WeakReference<>(owner);
    }
    public T0 getTarget() {
        return target == null ? null : target.get();
    }
    public T1 getOwner() {
        return owner == null ? null : owner.get();
    }
    // Drops target and owner; later calls reach neither.
    public void unbind() {
        target = null;
        owner = null;
    }
    public void setProxy(T0 proxy) {
        setTarget(proxy);
    }
    public T0 getProxy() {
        return getTarget();
    }
    public void detach() {
        unbind();
    }
    public void setUserId(int confInstType, long userId, boolean isShare) {
    }
    public void stopRunning(boolean clearRender) {
    }
    public void handleOperations(java.util.List<us.zoom.proguard.RenderOperation> operations) {
    }
    public void refresh() {
    }
    public void clear() {
    }
}
