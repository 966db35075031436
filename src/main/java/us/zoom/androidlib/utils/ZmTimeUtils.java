package us.zoom.androidlib.utils;

public class ZmTimeUtils {
    public static java.lang.Object formateDuration(int a0) {
        return null;
    }
    public static boolean isSameDate(long a0, long a1) {
        return false;
    }
    public static boolean isInSameMonth(long a0, long a1) {
        return false;
    }
    public static java.lang.Object formatStyleV2ForTomorrow(android.content.Context a0, long a1) {
        return null;
    }
    public static int dateDiff(long a0, long a1) {
        return 0;
    }
    public static int monthsDiff(long a0, long a1) {
        return 0;
    }
    public static int yearsDiff(long a0, long a1) {
        return 0;
    }
    public static java.lang.Object formatFullDate(com.belrozo.videobox.VideoBoxApplication a0, long a1) {
        return null;
    }
    public static java.lang.String formatStyleV2(android.content.Context a0, long a1) {
        return "";
    }
    public static long timeDiff(long a0, long a1) {
        return 0;
    }
    public static java.lang.String formatTime(android.content.Context a0, long a1) {
        return "";
    }
    public static java.lang.String formatStyleV1(android.content.Context a0, java.lang.Object a1) {
        return "";
    }
    public static boolean isToday(java.lang.Object a0) {
        return false;
    }
}
