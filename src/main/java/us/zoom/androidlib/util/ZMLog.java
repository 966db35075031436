/*
 * Wraps android.util.Log at each level and builds every message through format. A null message
 * becomes empty, a message without arguments is logged unchanged, and a bad format string falls
 * back to the raw message instead of throwing.
 */
package us.zoom.androidlib.util;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logging of the meeting module: a message with optional String.format arguments, and optionally a throwable.
 */
public class ZMLog {
    private static String format(@Nullable String msg, Object... args) {
        if (msg == null) {
            return "";
        }
        // Without arguments, no formatting is attempted, so a message such as 100% is logged as
        // is.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // Locale.US keeps number formatting the same on every device; a %.1f argument of 2.5
            // gives 2.5, not 2,5.
            return String.format(Locale.US, msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }

    public static void v(String tag, @Nullable String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, @Nullable String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, @Nullable String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, @Nullable String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void w(String tag, @Nullable Throwable t, @Nullable String msg, Object... args) {
        Log.w(tag, format(msg, args), t);
    }

    public static void e(String tag, @Nullable String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void e(String tag, @Nullable Throwable t, @Nullable String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }
}
