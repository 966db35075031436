/*
 * isChineseLanguage returns false whatever the device language is.
 */
package us.zoom.androidlib.utils;

public class ZmLanguageUtils {
    public static boolean isChineseLanguage() {
        return false;
    }
}
