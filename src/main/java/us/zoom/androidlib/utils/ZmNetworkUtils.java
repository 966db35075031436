package us.zoom.androidlib.utils;

public class ZmNetworkUtils {
    public static boolean hasDataNetwork(FragmentActivity a0) {
        return false;
    }
    public static int getDataNetworkType(com.belrozo.videobox.VideoBoxApplication a0) {
        return 0;
    }
}
