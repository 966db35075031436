/*
 * Keeps one shared instance, created on the first getInstance call. Its overlay checks return
 * false, and its open and request methods do nothing with the given activity.
 */
package us.zoom.amdroidlib.util;

public class OverlayPermissionHelper {
    public static us.zoom.amdroidlib.util.OverlayPermissionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OverlayPermissionHelper();
        }
        return sInstance;
    }
    public boolean isOverlayEnabled() {
        return false;
    }
    public void openOverlaySettings(android.app.Activity a0) {
    }
    public boolean canDrawOverlayFallback() {
        return false;
    }
    public void requestOverlay(android.app.Activity a0) {
    }
    private static OverlayPermissionHelper sInstance;
}
