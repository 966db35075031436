// Stand-in for the obfuscated IZmService: a module service reachable over the module bridge.
package us.zoom.proguard;

public interface IZmService {
    void init(android.content.Context context);

    java.lang.String getModuleName();

    <T> void onMessageReceived(us.zoom.bridge.template.ZmBridgeMessage<T> message);
}
