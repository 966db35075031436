// Stand-in for the native meeting engine type IGalleryViewProxy: plain Java, state kept in memory.
package us.zoom.proguard;

public interface IGalleryViewProxy {
    void refreshSubscription();
}
