package us.zoom.androidlib.utils;

public class ZmStringUtils {
    public static java.lang.String safeString(java.lang.String a0) {
        return "";
    }
    public static boolean isEmptyOrNull(java.lang.String a0) {
        return false;
    }
    public static boolean isValidEmailAddress(java.lang.String a0) {
        return false;
    }
    public static boolean isSameString(java.lang.String a0, java.lang.String a1) {
        return false;
    }
    public static boolean isSameStringForNotAllowNull(java.lang.String a0, java.lang.String a1) {
        return false;
    }
    public static us.zoom.proguard.ContactSpan[] getSortedSpans(android.text.Editable a0, Class<us.zoom.proguard.ContactSpan> a1) {
        return null;
    }
    public static boolean isEmptyOrNull(CharSequence a0) {
        return false;
    }
    public static java.lang.Object parseListAsStringWithSeperator(java.util.List<String> a0, java.lang.String a1) {
        return null;
    }
    public static boolean isSameStringForNotAllowNull(filter == [...]ilter a0, java.lang.String a1) {
        return false;
    }
    public static java.lang.String ellipseString(java.lang.String a0, int a1) {
        return "";
    }
    public static boolean isEmptyOrSpace(java.lang.Object a0) {
        return false;
    }
    public static CharSequence removeEmptyLines(java.lang.String a0) {
        return null;
    }
}
