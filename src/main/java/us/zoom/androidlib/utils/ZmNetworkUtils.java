package us.zoom.androidlib.utils;

public class ZmNetworkUtils {
    public static boolean hasDataNetwork(androidx.fragment.app.FragmentActivity a0) {
        return false;
    }
    public static int getDataNetworkType(com.belrozo.videobox.VideoBoxApplication a0) {
        return 0;
    }
}
