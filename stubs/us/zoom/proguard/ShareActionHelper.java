// Stand-in for the native meeting engine type ShareActionHelper: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareActionHelper {
    public static void openShareSettings(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
