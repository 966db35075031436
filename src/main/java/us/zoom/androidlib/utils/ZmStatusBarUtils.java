package us.zoom.androidlib.utils;

public class ZmStatusBarUtils {
    public static int getStatusBarHeight(com.belrozo.videobox.VideoBoxApplication a0) {
        return 0;
    }
    public static void setTranslucentStatus(android.app.Activity a0, boolean a1) {
    }
    public static int getStatusBarHeight(androidx.fragment.app.FragmentActivity a0) {
        return 0;
    }
    public static int getStatusBarHeight(android.content.Context a0) {
        return 0;
    }
}
