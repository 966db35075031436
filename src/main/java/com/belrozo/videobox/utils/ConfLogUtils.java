/*
 * Logging class whose single log method discards its text.
 */
package com.belrozo.videobox.utils;

public class ConfLogUtils {
    public static void log(java.lang.String a0) {
    }
}
