// Stand-in for the native meeting engine type ShareActionHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareActionHelper {
    public static void openShareSettings(java.lang.Object a0) {
    }
}
