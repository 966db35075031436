// Stand-in for the native meeting engine type CacheNativeEventModule: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CacheNativeEventModule {
    public CacheNativeEventModule(int a0) {
    }
    public CacheNativeEventModule() {
    }
    public void handleCacheEvent(int a0) {
    }
    public void start() {
    }
    public void stop() {
    }
    public boolean onUserStatusChanged(int a0, long a1) {
        return false;
    }
    public boolean onUserEvent(int a0, long a1, long a2, int a3) {
        return false;
    }
    public boolean onChatMessageReceived(boolean a0, java.lang.String a1, long a2, java.lang.String a3, long a4, java.lang.String a5, java.lang.String a6, long a7) {
        return false;
    }
}
