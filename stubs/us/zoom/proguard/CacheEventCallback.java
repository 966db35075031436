// Stand-in for the native meeting engine type CacheEventCallback: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CacheEventCallback {
    public void onCacheEvent(int a0) {
    }
}
