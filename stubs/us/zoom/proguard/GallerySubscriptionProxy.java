// Stand-in for the native meeting engine type GallerySubscriptionProxy: plain Java, state kept in memory.
package us.zoom.proguard;

public interface GallerySubscriptionProxy {
    void updateSubscription();
}
