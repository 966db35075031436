package us.zoom.androidlib.utils;

public class ZmDeviceUtils {
    public static boolean isTabletNew(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static java.lang.String getPreferredCpuABI() {
        return "";
    }
    public static boolean isTouchScreenSupported(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static boolean isTabletOrTV(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static boolean isTablet(android.content.Context a0) {
        return false;
    }
    public static boolean isTabletNew(android.content.Context a0) {
        return false;
    }
    public static java.lang.Object getDisplayRotation(Context a0) {
        return null;
    }
    public static boolean isFeatureTelephonySupported(com.belrozo.videobox.VideoBoxApplication a0) {
        return false;
    }
    public static boolean isFeatureTelephonySupported(java.lang.Object a0) {
        return false;
    }
}
