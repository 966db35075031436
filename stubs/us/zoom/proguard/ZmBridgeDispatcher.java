// Stand-in for the native meeting engine type ZmBridgeDispatcher: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmBridgeDispatcher {
    public static us.zoom.proguard.ZmBridgeDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ZmBridgeDispatcher();
        }
        return sInstance;
    }
    public <T> T getService(Class<T> a0) {
        return null;
    }
    public void dispatch(java.lang.Object a0) {
    }
    private static ZmBridgeDispatcher sInstance;
}
