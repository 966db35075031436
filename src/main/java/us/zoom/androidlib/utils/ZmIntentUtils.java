/*
 * Intent helpers in which only isSupportShareScreen does any work; both openURL overloads and
 * sendBroadcast take no action.
 */
package us.zoom.androidlib.utils;

public class ZmIntentUtils {
    public static void openURL(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, boolean a2) {
    }
    public static void sendBroadcast(android.content.Context a0, android.content.Intent a1) {
    }
    // Sharing the screen needs the media projection service and an activity that handles its capture intent.
    public static boolean isSupportShareScreen(android.content.Context a0) {
        // MediaProjectionManager exists only from Android 5.0, so older devices return false
        // before the service is looked up.
        if (!ZmOsUtils.isAtLeastL()) {
            return false;
        }
        android.media.projection.MediaProjectionManager manager =
                (android.media.projection.MediaProjectionManager) a0.getSystemService("media_projection");
        // Sharing counts as supported only when the service exists and some installed activity
        // resolves its screen-capture intent.
        return manager != null && ZmMimeTypeUtils.hasActivityForIntent(a0, manager.createScreenCaptureIntent());
    }
    public static void openURL(android.content.Context a0, java.lang.Object a1) {
    }
}
