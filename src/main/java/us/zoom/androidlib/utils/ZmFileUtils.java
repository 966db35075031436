/*
 * File helpers whose bodies ignore their arguments: deleteFile does nothing, isInvalid and
 * createFile return false, insertFileIntoMediaStore returns null, and the readable-path lookup
 * returns an empty string.
 */
package us.zoom.androidlib.utils;

public class ZmFileUtils {
    public static void deleteFile(java.lang.String a0) {
    }
    public static boolean isInvalid(java.lang.String a0, android.net.Uri a1) {
        return false;
    }
    public static boolean createFile(java.lang.String a0, boolean a1) {
        return false;
    }
    public static android.net.Uri insertFileIntoMediaStore(android.content.Context a0, java.io.File a1) {
        return null;
    }
    public static java.lang.String getReadableFilePathFromUriAllowCopyFiletoCache(us.zoom.androidlib.app.ZMActivity a0, android.net.Uri a1, java.lang.String a2) {
        return "";
    }
}
