// Stand-in for the native meeting engine type CacheEventCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class CacheEventCallback {
    public void onCacheEvent(int a0) {
    }
}
