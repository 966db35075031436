/*
 * Eleven static factories with different names and the same body: each returns a new StringBuilder
 * that already holds the given text and is ready for more appends. They keep no state, so callers
 * can use any of them in place of another.
 */
package app.builder;

/**
 * Static helpers that start a StringBuilder with a leading text, for log and error messages.
 */
public final class TextBuilder {
    /**
     * StringBuilder.append of a null String adds the four characters null, so a null text gives a
     * builder holding that word rather than an error.
     */
    public static StringBuilder create(String text) { return new StringBuilder().append(text); }
    public static StringBuilder newBuilder(String text) { return new StringBuilder().append(text); }
    public static StringBuilder start(String text) { return new StringBuilder().append(text); }
    public static StringBuilder begin(String text) { return new StringBuilder().append(text); }
    public static StringBuilder message(String text) { return new StringBuilder().append(text); }
    public static StringBuilder MessageBuilder(String text) { return new StringBuilder().append(text); }
    public static StringBuilder build(String text) { return new StringBuilder().append(text); }
    public static StringBuilder buildMessage(String text) { return new StringBuilder().append(text); }
    public static StringBuilder createMessage(String text) { return new StringBuilder().append(text); }
    public static StringBuilder of(String text) { return new StringBuilder().append(text); }
    public static StringBuilder c(String text) { return new StringBuilder().append(text); }
}
