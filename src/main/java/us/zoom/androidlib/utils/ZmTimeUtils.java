package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time helpers: day/month differences and the texts of times and durations.
 */
public class ZmTimeUtils {
    // A duration in seconds as h:mm:ss, or mm:ss under an hour.
    public static String formateDuration(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
    public static boolean isSameDate(long time1, long time2) {
        return dateDiff(time1, time2) == 0;
    }
    public static boolean isInSameMonth(long time1, long time2) {
        return monthsDiff(time1, time2) == 0;
    }
    // The time, with "tomorrow" for a time on the next day.
    public static String formatStyleV2ForTomorrow(Context context, long time) {
        if (dateDiff(System.currentTimeMillis(), time) == 1) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS) + " " + formatTime(context, time);
        }
        return formatStyleV2(context, time);
    }
    // Whole calendar days from time1 to time2 (positive when time2 is later).
    public static int dateDiff(long time1, long time2) {
        return (int) Math.round((startOfDay(time2) - startOfDay(time1)) / (double) TimeUnit.DAYS.toMillis(1));
    }
    public static int monthsDiff(long time1, long time2) {
        Calendar c1 = calendar(time1);
        Calendar c2 = calendar(time2);
        return (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
    }
    public static int yearsDiff(long time1, long time2) {
        return calendar(time2).get(Calendar.YEAR) - calendar(time1).get(Calendar.YEAR);
    }
    public static String formatFullDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
    // The time today, else the date and time.
    public static String formatStyleV2(Context context, long time) {
        if (isSameDate(System.currentTimeMillis(), time)) {
            return formatTime(context, time);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
    // Hours from the first time to the second, both in seconds.
    public static long timeDiff(long fromSeconds, long toSeconds) {
        return TimeUnit.SECONDS.toHours(toSeconds - fromSeconds);
    }
    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(time);
    }
    // The time today, else the date.
    public static String formatStyleV1(Context context, long time) {
        if (isToday(time)) {
            return formatTime(context, time);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE);
    }
    public static boolean isToday(long time) {
        return isSameDate(System.currentTimeMillis(), time);
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }
    private static long startOfDay(long time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
