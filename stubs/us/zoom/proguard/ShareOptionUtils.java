// Stand-in for the native meeting engine type ShareOptionUtils: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareOptionUtils {
    public static void stopScreenShare() {
    }
    public static boolean isShareTypeAllowed(java.lang.Object a0) {
        return false;
    }
}
