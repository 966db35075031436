// Stand-in for the obfuscated helper TimeFormatUtil: the date and the time of a moment as text.
package us.zoom.proguard;

public class TimeFormatUtil {
    // The date, with the year when asked.
    public static String formatDate(android.content.Context context, long time, boolean withYear) {
        int flags = android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY
                | (withYear ? android.text.format.DateUtils.FORMAT_SHOW_YEAR : 0);
        return android.text.format.DateUtils.formatDateTime(context, time, flags);
    }
    public static String formatTime(android.content.Context context, long time) {
        return android.text.format.DateFormat.getTimeFormat(context).format(time);
    }
}
