package app.builder;

/**
 * Static helpers that start a StringBuilder with a leading text.
 */
public final class MessageBuilder {
    public static StringBuilder of(String text) { return new StringBuilder().append(text); }
    public static StringBuilder startWith(String text) { return new StringBuilder().append(text); }
    public static StringBuilder stringBuilder(String text) { return new StringBuilder().append(text); }
    public static StringBuilder newBuilder(String text) { return new StringBuilder().append(text); }
}
