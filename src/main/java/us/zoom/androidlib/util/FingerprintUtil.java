/*
 * Every method ignores its arguments: getsInstance returns null, initFingerManager does nothing,
 * and isSupportFingerprint returns false.
 */
package us.zoom.androidlib.util;

public class FingerprintUtil {
    public static us.zoom.androidlib.util.FingerprintUtil getsInstance() {
        return null;
    }
    public void initFingerManager(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public boolean isSupportFingerprint() {
        return false;
    }
}
