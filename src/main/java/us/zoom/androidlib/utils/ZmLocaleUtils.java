/*
 * getLocalDefault returns null, so its result must not be dereferenced.
 */
package us.zoom.androidlib.utils;

public class ZmLocaleUtils {
    public static java.util.Locale getLocalDefault() {
        return null;
    }
}
