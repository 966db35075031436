/*
 * Keeps one lazily created shared instance. Both overlay checks, including ismCanDraw, return
 * false, and starting or stopping the overlay-permission listening does nothing with the given
 * activity.
 */
package us.zoom.androidlib.app;

public class ZMAdapterOsBugHelper {
    public static us.zoom.androidlib.app.ZMAdapterOsBugHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZMAdapterOsBugHelper();
        }
        return sInstance;
    }
    public boolean isNeedListenOverlayPermissionChanged() {
        return false;
    }
    public void stopListenOverlayPermissionChange(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public boolean ismCanDraw() {
        return false;
    }
    public void startListenOverlayPermissionChange(androidx.fragment.app.FragmentActivity a0) {
    }
    private static ZMAdapterOsBugHelper sInstance;
}
