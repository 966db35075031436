/*
 * Each of the three checks takes no input and returns false.
 */
package us.zoom.androidlib.utils;

public class ZmDeviceWhitelistUtils {
    public static boolean isInRingerModeWhiteList() {
        return false;
    }
    public static boolean isARHeadset() {
        return false;
    }
    public static boolean isInPopUpCameraWhiteList() {
        return false;
    }
}
