package app.text;

/**
 * String joins for log messages.
 */
public final class Strings {
    public static String concat(String prefix, Object value) { return prefix + value; }
    public static String concatLong(String prefix, long value) { return prefix + value; }
}
