// Stand-in for the native meeting engine type TimeFormatUtil: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class TimeFormatUtil {
    public static java.lang.Object formatDate(us.zoom.androidlib.app.ZMActivity a0, long a1, boolean a2) {
        return null;
    }
    public static long formatTime(us.zoom.androidlib.app.ZMActivity a0, long a1) {
        return 0;
    }
}
