// Stand-in for the native meeting engine type IZmService: plain Java, state kept in memory.
package us.zoom.proguard;

public interface IZmService {
    void init(android.content.Context a0);
    java.lang.String getModuleName();
    void onMessageReceived(us.zoom.bridge.template.ZmBridgeMessage<T> a0);
}
