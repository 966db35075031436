package text;

/**
 * Finishing steps of string builders used by toString and URL helpers.
 */
public final class BuilderBoolFormat {
    /** Appends the flag and the closing char, e.g. "X{a=" + true + '}' gives "X{a=true}". */
    public static String appendAndClose(StringBuilder sb, boolean value, char close) { sb.append(value); sb.append(close); return sb.toString(); }

    /** Appends input from index start on to sb, e.g. ("http://a", 7, "https://") gives "https://a". */
    public static String appendSubstring(String input, int start, StringBuilder sb) { sb.append(input.substring(start)); return sb.toString(); }

    public static void appendAll(StringBuilder sb, String a, String b, String c) { sb.append(a); sb.append(b); sb.append(c); }
}
