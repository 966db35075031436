/*
 * ROM detection checks that ignore any argument, so each one reports false for every device.
 */
package us.zoom.androidlib.utils;

public class ZmRomUtils {
    public static boolean isEMUI(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static boolean isEMUI(android.content.Context a0) {
        return false;
    }
    public static boolean isSamsung() {
        return false;
    }
    public static boolean isMIUI(android.content.Context a0) {
        return false;
    }
}
