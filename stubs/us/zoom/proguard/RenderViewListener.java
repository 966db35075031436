// Stand-in for the meeting engine's preview listener: forwards the engine's preview events to a render view
// (its target) for a screen (its owner), both held weakly.
package us.zoom.proguard;

public class RenderViewListener<T0, T1> {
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
    public void startRunning(java.lang.String a0) {
    }
    public void stopRunning(boolean a0) {
    }
    public void onMyVideoRotationChanged(int a0) {
    }
}
