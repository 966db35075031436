/*
 * getInt returns 0 whatever key or default is passed, and putInt stores nothing.
 */
package us.zoom.androidlib.app.preference;

public class ZMPreferencesStoreUtils {
    public static int getInt(com.belrozo.videobox.VideoBoxApplication a0, java.lang.String a1, java.lang.String a2, int a3, boolean a4) {
        return 0;
    }
    public static void putInt(com.belrozo.videobox.VideoBoxApplication a0, java.lang.String a1, java.lang.String a2, int a3, boolean a4) {
    }
}
