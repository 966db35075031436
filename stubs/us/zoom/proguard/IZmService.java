// Stand-in for the native meeting engine type IZmService: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface IZmService {
    void init(android.content.Context a0);
    java.lang.String getModuleName();
    void onMessageReceived(java.lang.Object a0);
}
