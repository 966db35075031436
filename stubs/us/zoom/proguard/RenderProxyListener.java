// Stand-in for the meeting engine's active-video listener: forwards the engine's active-video events to a render proxy
// (its target) for a screen (its owner), both held weakly.
package us.zoom.proguard;

public class RenderProxyListener<T0, T1> {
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
    public void restart() {
    }
    public void onActiveVideoChanged(us.zoom.proguard.CmdMessage a0) {
    }
    public void refresh() {
    }
    public void clear() {
    }
    public us.zoom.proguard.CmdMessage getActiveVideo() {
        return null;
    }
    public void setActive(boolean a0) {
    }
    public void applyRenderOperations(java.util.List<us.zoom.proguard.RenderOperation> a0) {
    }
}
