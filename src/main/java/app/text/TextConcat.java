package app.text;

/**
 * Joins the parts in order; null parts are written as "null".
 */
public final class TextConcat {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }
}
