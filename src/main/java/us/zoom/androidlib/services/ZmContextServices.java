/*
 * Keeps one shared instance, created by the first getInstance call and returned by every later
 * call; getService ignores the class it is given and returns null.
 */
package us.zoom.androidlib.services;

public class ZmContextServices {
    public static us.zoom.androidlib.services.ZmContextServices getInstance() {
        if (sInstance == null) {
            sInstance = new ZmContextServices();
        }
        return sInstance;
    }
    public us.zoom.androidlib.services.ExceptionDump getService(Class<us.zoom.androidlib.services.ExceptionDump> a0) {
        return null;
    }
    private static ZmContextServices sInstance;
}
