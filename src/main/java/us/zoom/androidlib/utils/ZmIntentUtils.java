package us.zoom.androidlib.utils;

public class ZmIntentUtils {
    public static void openURL(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, boolean a2) {
    }
    public static void sendBroadcast(android.content.Context a0, android.content.Intent a1) {
    }
    public static boolean isSupportShareScreen(java.lang.Object a0) {
        return false;
    }
    public static void openURL(android.content.Context a0, java.lang.Object a1) {
    }
}
