/*
 * Logging and appearance helpers: the log, trace and report methods discard their text, both
 * appearance checks answer false, and getCountryName does a real locale lookup.
 */
package com.belrozo.videobox.utils;

public class ConfLogUtil {
    public static void log(java.lang.String a0) {
    }
    public static void logError(java.lang.String a0) {
    }
    public static void reportIllegalState(java.lang.String a0) {
    }
    public static void trace(java.lang.String a0) {
    }
    public static void logException(java.lang.String a0) {
    }
    public static boolean shouldUseWhiteIcons() {
        return false;
    }
    public static void logClass(java.lang.String a0) {
    }
    public static boolean isDarkMode() {
        return false;
    }
    // The country's name for its ISO code, in the device's language.
    public static java.lang.String getCountryName(java.lang.String a0) {
        // Builds a locale with an empty language and the given country, e.g. "DE" on an English
        // device gives "Germany".
        return new java.util.Locale("", a0).getDisplayCountry();
    }
}
