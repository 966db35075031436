/*
 * Both methods ignore their arguments: the country code is an empty string, and the conversion
 * returns null.
 */
package us.zoom.androidlib.utils;

public class ZmCountryRegionUtils {
    public static java.lang.String getIsoCountryCode(android.content.Context a0) {
        return "";
    }
    public static java.lang.Object isoCountryCode2PhoneCountryCode(java.lang.String a0) {
        return null;
    }
}
