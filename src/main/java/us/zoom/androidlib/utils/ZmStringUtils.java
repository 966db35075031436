package us.zoom.androidlib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * String helpers of the meeting module; null is treated like the empty string where that is the
 * usual meaning.
 */
public class ZmStringUtils {
    @NonNull
    public static String safeString(@Nullable String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmptyOrNull(@Nullable CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyOrNull(@Nullable String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyOrSpace(@Nullable String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isValidEmailAddress(@Nullable String str) {
        return !isEmptyOrNull(str) && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    // Null and "" count as the same string.
    public static boolean isSameString(@Nullable String a, @Nullable String b) {
        return safeString(a).equals(safeString(b));
    }

    // Null and "" count as the same string; the case counts only when asked.
    public static boolean isSameString(@Nullable String a, @Nullable String b, boolean caseSensitive) {
        return caseSensitive ? isSameString(a, b) : safeString(a).equalsIgnoreCase(safeString(b));
    }

    // Two nulls are not the same here.
    public static boolean isSameStringForNotAllowNull(@Nullable String a, @Nullable String b) {
        return a != null && a.equals(b);
    }

    // The spans of the given type in the text, in the order they appear.
    @NonNull
    public static <T> T[] getSortedSpans(@NonNull Editable text, @NonNull Class<T> kind) {
        T[] spans = text.getSpans(0, text.length(), kind);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }

    @NonNull
    public static String parseListAsStringWithSeperator(@Nullable List<String> list, @NonNull String separator) {
        return list == null ? "" : TextUtils.join(separator, list);
    }

    // Cuts the string to maxLength characters, ending it with an ellipsis when it was longer.
    @NonNull
    public static String ellipseString(@Nullable String str, int maxLength) {
        String s = safeString(str);
        if (s.length() <= maxLength) {
            return s;
        }
        return s.substring(0, Math.max(0, maxLength - 1)) + "\u2026";
    }

    @NonNull
    public static String removeEmptyLines(@Nullable String str) {
        return safeString(str).replaceAll("(?m)^[ \\t]*\\r?\\n", "");
    }
}
