// Stand-in for the meeting engine's subscription callback: tells a gallery proxy (its target) for a screen (its host)
// that the set of subscribed videos changed; both held weakly.
package us.zoom.proguard;

public class SubscriptionProxy<T0, T1> {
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
    public void setHost(T1 host) {
        setOwner(host);
    }
    public void clear() {
        unbind();
    }
    public void updateSubscription() {
    }
}
