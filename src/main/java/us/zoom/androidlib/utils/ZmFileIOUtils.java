/*
 * copyFileToUri ignores its arguments and returns false without copying anything.
 */
package us.zoom.androidlib.utils;

public class ZmFileIOUtils {
    public static boolean copyFileToUri(android.content.Context a0, java.io.File a1, android.net.Uri a2) {
        return false;
    }
}
